package com.adjust.test_library;

public final class R {
	private R() {}

	// Inner classes
	//----------------------------------
	public static final class string {
		private string() {}

		public static final int app_name        = 0x7f0d0020;
	}
}
