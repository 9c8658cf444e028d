/*
 * Callback that reports the chosen photo source, camera or gallery, plus a caller code.
 */
package com.jalmetor.usabuy.util;

public interface IGetBMPListener {

	public void getBMP(String TYPE_CODE, int typeCode);

	public String CAMERA_KEY = "CAMERA_KEY";
	public String GALLERY_KEY = "GALLERY_KEY";
}
