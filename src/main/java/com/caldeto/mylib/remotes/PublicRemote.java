/*
 * Builds a JSON parameter object holding the device build id and the passed type value under
 * "moblie_phone". Any exception raised while building it is printed.
 */
package com.caldeto.mylib.remotes;

import android.os.Handler;

import com.soldatra.utils.CommUtils;

import org.json.JSONObject;

public class PublicRemote {
	
	public static void getSmsCode(Handler mHandler,String type) {

		try {
			JSONObject param = new JSONObject();
			param.put("terminal_id", CommUtils.getBuildId());
			param.put("moblie_phone", type);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
