/*
 * Wraps a list of DM entries, each of which exposes only an image URL through a read-only getter.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * 跑馬燈資訊 response :
 */
public class DMListRP {


	private List<DM> DMList;

	public List<DM> getDMList() {
	  return DMList;
	}


	/**
	 * 跑馬燈圖片Url
	 */
	public final class DM{
	  private String ImgAppUrl;

	  public final String getImgAppUrl() {
		return ImgAppUrl;
	  }
	}
}
