package com.solrinix.aar.mediasoup2;

public final class R {

	private R() {
	}

	public static final class string {

		public static final int jna_library_appname = 2131886457;

		private string() {
		}

		static {
			rtc_kcp = 2131886741;
			signal_no_kcp = 2131886769;
			signal_with_kcp = 2131886770;
		}

		public static final int rtc_kcp;
		public static final int signal_no_kcp;
		public static final int signal_with_kcp;
	}
}
