package com.qq.mta;

public final class R {

	private R() {
		super();
	}

	public static final class string {

		public static final int app_name = 2131624002;

		private string() {
			super();
		}
	}
}
