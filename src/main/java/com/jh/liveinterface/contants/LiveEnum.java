/*
 * Two enums with explicit int codes, LiveType starting at 1 and PlayType at 0; getValue returns
 * the code, not the ordinal, and no code-to-enum lookup exists.
 */
package com.jh.liveinterface.contants;

public class LiveEnum {

	public enum LiveType {
		IEMU(1), GUARDDIAN(2), ALI(3), JINHERP2P(4), GUARDDIANP2P(5);

		private final int value;

		LiveType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum PlayType {
		CLOUD(0), P2P(1), P2P_CLOUD(2);

		private final int value;

		PlayType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
