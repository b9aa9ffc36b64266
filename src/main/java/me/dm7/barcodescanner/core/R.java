package me.dm7.barcodescanner.core;

public final class R {

    public static final class color {
        public static final int viewfinder_border;
        public static final int viewfinder_laser;
        public static final int viewfinder_mask;

        // assigned in a static block so the values are not inlined as compile-time constants
        static {
            viewfinder_border = 2131624123;
            viewfinder_laser = 2131624124;
            viewfinder_mask = 2131624125;
        }
    }

    public static final class id {
        public static final int camera_preview = 2131690346;
        public static final int view_finder_view = 2131690347;
    }

    public static final class integer {
        public static final int viewfinder_border_length;
        public static final int viewfinder_border_width;

        // assigned in a static block so the values are not inlined as compile-time constants
        static {
            viewfinder_border_length = 2131427328;
            viewfinder_border_width = 2131427329;
        }
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2130968798;
    }
}
