/*
 * Version-check reply holding the newest version, a download link and a description, passed
 * through unchanged.
 */
package com.caldeto.mylib.model;

public class CheckVersionModel {

	/**
	 * The version is text, so comparing two versions needs a numeric split; compared as strings,
	 * "10.0" sorts before "9.0".
	 */
	private String NewVersion;
	private String DownloadUrl;
	private String VersionDescription;
	
	public String getNewVersion() {
		return NewVersion;
	}
	public void setNewVersion(String newVersion) {
		NewVersion = newVersion;
	}
	public String getDownloadUrl() {
		return DownloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}
	public String getVersionDescription() {
		return VersionDescription;
	}
	public void setVersionDescription(String versionDescription) {
		VersionDescription = versionDescription;
	}
	
}
