package cn.thinkingdata.android;

public final class R {

    public static final class id {

        public static final int thinking_analytics_tag_view_ignored = 2131296772;

        public static final int thinking_analytics_tag_view_id = 2131296771;

        public static final int thinking_analytics_tag_view_fragment_name = 2131296770;

        public static final int thinking_analytics_tag_view_onclick_timestamp = 2131296773;

        public static final int thinking_analytics_tag_view_properties = 2131296774;

        public static final int thinking_analytics_tag_view_value = 2131296775;

        private id() {
        }
    }

    @SuppressWarnings("unused")
    public static final class string {
        public static final int app_name = 2131755040;

        private string() {
            //no instance
        }

    }

    private R() {
    }
}
