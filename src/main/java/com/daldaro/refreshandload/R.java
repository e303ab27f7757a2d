package com.daldaro.refreshandload;

public final class R {
    public static final class attr {
        public static final int loadMoreMode = 0x7f0101c9;
        public static final int loadMoreView = 0x7f0101ca;
        public static final int noLoadMoreHideView = 0x7f0101cb;
        public static final int ptr_content = 0x7f010202;
        public static final int ptr_duration_to_close = 0x7f010205;
        public static final int ptr_duration_to_close_header = 0x7f010206;
        public static final int ptr_header = 0x7f010201;
        public static final int ptr_keep_header_when_refresh = 0x7f010208;
        public static final int ptr_pull_to_fresh = 0x7f010207;
        public static final int ptr_ratio_of_header_height_to_refresh = 0x7f010204;
        public static final int ptr_resistance = 0x7f010203;
        public static final int ptr_rotate_ani_time = 0x7f010200;
    }

    public static final class dimen {
        public static final int dp10 = 0x7f0a00aa;

        public static final int dp100 = 0x7f0a00ab;
        public static final int dp14 = 0x7f0a00c7;
        public static final int dp17 = 0x7f0a00d6;
        public static final int dp22 = 0x7f0a00ee;
        public static final int dp50 = 0x7f0a0139;
        public static final int dp8 = 0x7f0a015d;
    }

    public static final class drawable {
        public static final int bg_header_pull = 0x7f0200a3;
        public static final int def_loading_progress_bar = 0x7f02017f;
        public static final int ding = 0x7f020187;
        public static final int loading_0 = 0x7f0201f7;
        public static final int loading_1 = 0x7f0201f8;
        public static final int loading_10 = 0x7f0201f9;
        public static final int loading_11 = 0x7f0201fa;
        public static final int loading_2 = 0x7f0201fb;
        public static final int loading_3 = 0x7f0201fc;
        public static final int loading_4 = 0x7f0201fd;
        public static final int loading_5 = 0x7f0201fe;
        public static final int loading_6 = 0x7f0201ff;
        public static final int loading_7 = 0x7f020200;
        public static final int loading_8 = 0x7f020201;
        public static final int loading_9 = 0x7f020202;
        public static final int ptr_rotate_arrow = 0x7f020331;
        public static final int pull_bg_header = 0x7f020334;
        public static final int refreshing_01 = 0x7f020336;
        public static final int refreshing_02 = 0x7f020337;
        public static final int refreshing_03 = 0x7f020338;
        public static final int refreshing_04 = 0x7f020339;
        public static final int refreshing_05 = 0x7f02033a;
        public static final int refreshing_06 = 0x7f02033b;
        public static final int refreshing_07 = 0x7f02033c;
        public static final int refreshing_08 = 0x7f02033d;
        public static final int refreshing_09 = 0x7f02033e;
    }

    public static final class id {
        public static final int arrow = 0x7f100727;
        public static final int click = 0x7f1000af;
        public static final int ll_load_view_content = 0x7f1004e0;
        public static final int pb_loading = 0x7f1004e1;
        public static final int ptr_classic_header_rotate_view = 0x7f1003f5;
        public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f1003f4;
        public static final int ptr_classic_header_rotate_view_header_text = 0x7f1003f2;
        public static final int ptr_classic_header_rotate_view_header_title = 0x7f1003f3;
        public static final int ptr_classic_header_rotate_view_progressbar = 0x7f1003f6;
        public static final int scroll = 0x7f10004b;
        public static final int tv_loading_msg = 0x7f1004e2;
        public static final int tv_no_more_msg = 0x7f1004e3;
    }

    public static final class layout {
        public static final int cube_ptr_classic_default_header = 0x7f0400ae;
        public static final int cube_ptr_simple_loading = 0x7f0400af;
        public static final int loading_view_final_footer_default = 0x7f04011c;
        public static final int ptr_pull_to_refresh_header = 0x7f0401b1;
    }

    public static final class string {
        public static final int cube_ptr_hours_ago = 0x7f090259;
        public static final int cube_ptr_last_update = 0x7f09025a;
        public static final int cube_ptr_minutes_ago = 0x7f09025b;
        public static final int cube_ptr_pull_down = 0x7f09025c;
        public static final int cube_ptr_pull_down_to_refresh = 0x7f09025d;
        public static final int cube_ptr_refresh_complete = 0x7f09025e;
        public static final int cube_ptr_refreshing = 0x7f09025f;
        public static final int cube_ptr_release_to_refresh = 0x7f090260;
        public static final int cube_ptr_seconds_ago = 0x7f090261;
        public static final int loading_view_click_loading_more = 0x7f090308;
        public static final int loading_view_loading = 0x7f090309;
        public static final int loading_view_net_error = 0x7f09030a;
        public static final int loading_view_no_more = 0x7f09030b;
    }

    public static final class style {
        public static final int customProgressBar = 0x7f0b01b6;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a LoadingViewFinal.
         *
         * @see #LoadingViewFinal_loadMoreMode
         * @see #LoadingViewFinal_loadMoreView
         * @see #LoadingViewFinal_noLoadMoreHideView
         */
        public static final int[] LoadingViewFinal = {
                0x7f0101c9, 0x7f0101ca, 0x7f0101cb
        };
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#loadMoreMode}
         * attribute's value can be found in the {@link #LoadingViewFinal} array.
         *
         * @attr name com.daldaro.refreshandload:loadMoreMode
         */
        public static final int LoadingViewFinal_loadMoreMode = 0;
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#loadMoreView}
         * attribute's value can be found in the {@link #LoadingViewFinal} array.
         *
         * @attr name com.daldaro.refreshandload:loadMoreView
         */
        public static final int LoadingViewFinal_loadMoreView = 1;
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#noLoadMoreHideView}
         * attribute's value can be found in the {@link #LoadingViewFinal} array.
         *
         * @attr name com.daldaro.refreshandload:noLoadMoreHideView
         */
        public static final int LoadingViewFinal_noLoadMoreHideView = 2;
        /**
         * Attributes that can be used with a PtrClassicHeader.
         *
         * @see #PtrClassicHeader_ptr_rotate_ani_time
         */
        public static final int[] PtrClassicHeader = {
                0x7f010200
        };
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#ptr_rotate_ani_time}
         * attribute's value can be found in the {@link #PtrClassicHeader} array.
         *
         * @attr name com.daldaro.refreshandload:ptr_rotate_ani_time
         */
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        /**
         * Attributes that can be used with a PtrFrameLayout.
         *
         * @see #PtrFrameLayout_ptr_content
         * @see #PtrFrameLayout_ptr_duration_to_close
         * @see #PtrFrameLayout_ptr_duration_to_close_header
         * @see #PtrFrameLayout_ptr_header
         * @see #PtrFrameLayout_ptr_keep_header_when_refresh
         * @see #PtrFrameLayout_ptr_pull_to_fresh
         * @see #PtrFrameLayout_ptr_ratio_of_header_height_to_refresh
         * @see #PtrFrameLayout_ptr_resistance
         */
        public static final int[] PtrFrameLayout = {
                0x7f010201, 0x7f010202, 0x7f010203, 0x7f010204, 0x7f010205, 0x7f010206, 0x7f010207, 0x7f010208
        };
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#ptr_content}
         * attribute's value can be found in the {@link #PtrFrameLayout} array.
         *
         * @attr name com.daldaro.refreshandload:ptr_content
         */
        public static final int PtrFrameLayout_ptr_content = 1;
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#ptr_duration_to_close}
         * attribute's value can be found in the {@link #PtrFrameLayout} array.
         *
         * @attr name com.daldaro.refreshandload:ptr_duration_to_close
         */
        public static final int PtrFrameLayout_ptr_duration_to_close = 4;
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#ptr_duration_to_close_header}
         * attribute's value can be found in the {@link #PtrFrameLayout} array.
         *
         * @attr name com.daldaro.refreshandload:ptr_duration_to_close_header
         */
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#ptr_header}
         * attribute's value can be found in the {@link #PtrFrameLayout} array.
         *
         * @attr name com.daldaro.refreshandload:ptr_header
         */
        public static final int PtrFrameLayout_ptr_header = 0;
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#ptr_keep_header_when_refresh}
         * attribute's value can be found in the {@link #PtrFrameLayout} array.
         *
         * @attr name com.daldaro.refreshandload:ptr_keep_header_when_refresh
         */
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#ptr_pull_to_fresh}
         * attribute's value can be found in the {@link #PtrFrameLayout} array.
         *
         * @attr name com.daldaro.refreshandload:ptr_pull_to_fresh
         */
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#ptr_ratio_of_header_height_to_refresh}
         * attribute's value can be found in the {@link #PtrFrameLayout} array.
         *
         * @attr name com.daldaro.refreshandload:ptr_ratio_of_header_height_to_refresh
         */
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
        /**
         * <p>This symbol is the offset where the {@link com.daldaro.refreshandload.R.attr#ptr_resistance}
         * attribute's value can be found in the {@link #PtrFrameLayout} array.
         *
         * @attr name com.daldaro.refreshandload:ptr_resistance
         */
        public static final int PtrFrameLayout_ptr_resistance = 2;
    }
}
