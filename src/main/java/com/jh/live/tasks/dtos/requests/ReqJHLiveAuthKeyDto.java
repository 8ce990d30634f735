/*
 * A write-only pair of strings, jhmac and jhno; no getters read them back.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqJHLiveAuthKeyDto {

	private String jhmac;
	private String jhno;

	public void setJhmac(String jhmac) {
		this.jhmac = jhmac;
	}

	public void setJhno(String jhno) {
		this.jhno = jhno;
	}
}
