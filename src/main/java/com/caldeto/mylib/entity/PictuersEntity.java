/*
 * Response for an image upload: the inherited status fields plus a PicturesInfo result that
 * carries the image URL and a success flag.
 */
package com.caldeto.mylib.entity;

/**
 * 图片上传成功的实体
 * 
 */
public class PictuersEntity extends CommomEntity {

	private PicturesInfo Result;
	
	
	public PicturesInfo getResult() {
		return Result;
	}

	public void setResult(PicturesInfo result) {
		this.Result = result;
	}

	/**
	 * This is a non-static inner class, so creating one needs an enclosing PictuersEntity
	 * instance. The success flag defaults to false.
	 */
	public class PicturesInfo{
		private String ImageUrl;
		private boolean IsSuccess;
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public boolean isSuccess() {
			return IsSuccess;
		}
		public void setSuccess(boolean isSuccess) {
			IsSuccess = isSuccess;
		}
		
		
	}
}
