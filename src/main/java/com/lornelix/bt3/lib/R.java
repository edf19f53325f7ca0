package com.lornelix.bt3.lib;

public final class R {

	private R() {
	} // nothing to instantiate in here

	public static final class drawable {
		public static final int app_icon = 0x7f020000;
		public static final int ic_keyboard_arrow_left_white_36dp = 0x7f020001;
		public static final int ic_launcher = 0x7f020002;
		public static final int ic_share_black_24dp = 0x7f020003;
		public static final int qk_game_load01 = 0x7f020004;
		public static final int qk_game_load02 = 0x7f020005;
		public static final int qk_game_load03 = 0x7f020006;
		public static final int qk_game_load04 = 0x7f020007;
		public static final int qk_game_load05 = 0x7f020008;
		public static final int qk_game_load06 = 0x7f020009;
		public static final int qk_game_load07 = 0x7f02000a;
		public static final int qk_game_load08 = 0x7f02000b;
		public static final int qk_game_loadbg = 0x7f02000c;
		public static final int qk_game_loading = 0x7f02000d;

		private drawable() {
		}
	}

	public static final class id {
		public static final int backId = 0x7f030000;
		public static final int item_list = 0x7f030001;
		public static final int noId = 0x7f030002;
		public static final int pathId = 0x7f030003;
		public static final int qk_img_loading = 0x7f030004;
		public static final int titleId = 0x7f030005;
		public static final int titleLayoutId = 0x7f030006;
		public static final int unitySurfaceView = 0x7f030007;
		public static final int yesId = 0x7f030008;

		private id() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f060000;
		public static final int dialog_title = 0x7f060001;
		public static final int game_view_content_description = 0x7f060002;
		public static final int hello_world = 0x7f060003;
		public static final int no = 0x7f060004;
		public static final int yes = 0x7f060005;

		private string() {
		}
	}

	public static final class color {
		public static final int burlywood = 0x7f010000;
		public static final int translucent_background = 0x7f010001;

		private color() {
		}
	}

	public static final class layout {
		public static final int activity_log = 0x7f040000;
		public static final int dialog_log = 0x7f040001;
		public static final int item_log = 0x7f040002;
		public static final int qk_game_view_loading = 0x7f040003;

		private layout() {
		}
	}

	public static final class style {
		public static final int BaseUnityTheme = 0x7f070000;
		public static final int UnityThemeSelector = 0x7f070001;
		public static final int UnityThemeSelector_Translucent = 0x7f070002;
		public static final int qk_game_style_loading = 0x7f070003;

		private style() {
		}
	}

	public static final class xml {
		public static final int file_paths = 0x7f080000;
		public static final int file_provider = 0x7f080001;
		public static final int filepaths = 0x7f080002;
		public static final int network_security_config = 0x7f080003;
		public static final int provider_file = 0x7f080004;

		private xml() {
		}
	}
}
