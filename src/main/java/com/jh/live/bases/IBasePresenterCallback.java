/*
 * Marker type for presenter callbacks, which models cast to their own interface.
 */
package com.jh.live.bases;

public interface IBasePresenterCallback {
}
