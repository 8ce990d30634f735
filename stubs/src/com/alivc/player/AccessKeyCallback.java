/*
 * Stand-in for the com.alivc.player video SDK: the app hands its access key through this.
 */
package com.alivc.player;

public interface AccessKeyCallback {
	AccessKey getAccessToken();
}
