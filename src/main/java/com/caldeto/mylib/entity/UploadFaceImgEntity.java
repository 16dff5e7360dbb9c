/*
 * Adds one UploadFaceImgModel result, the uploaded face image path, to the status fields inherited
 * from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.UploadFaceImgModel;

/**
 * 上传人脸头像
 * 
 */
public class UploadFaceImgEntity extends CommomEntity {

	/**
	 * 人脸头像路径
	 */
	private UploadFaceImgModel Result;
	
	
	public UploadFaceImgModel getResult() {
		return Result;
	}

	public void setResult(UploadFaceImgModel result) {
		this.Result = result;
	}

}
