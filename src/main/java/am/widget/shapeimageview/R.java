package am.widget.shapeimageview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int sivBorderColor = 2130904135;
        public static final int sivBorderWidth = 2130904136;
        public static final int sivForeground = 2130904137;
        public static final int sivHeightScale = 2130904138;
        public static final int sivRoundRectRadius = 2130904139;
        public static final int sivScaleTarget = 2130904140;
        public static final int sivShape = 2130904141;
        public static final int sivWidthScale = 2130904142;

        private attr() {
        }
    }

    public static final class id {
        public static final int Circle = 2131230724;
        public static final int RoundRect = 2131230728;
        public static final int expand = 2131231105;
        public static final int height = 2131231167;
        public static final int inside = 2131231197;
        public static final int width = 2131231932;

        private id() {
        }
    }

    public static final class styleable {
        public static final int ShapeImageView_sivBorderColor = 0;
        public static final int ShapeImageView_sivBorderWidth = 1;
        public static final int ShapeImageView_sivForeground = 2;
        public static final int ShapeImageView_sivHeightScale = 3;
        public static final int ShapeImageView_sivRoundRectRadius = 4;
        public static final int ShapeImageView_sivScaleTarget = 5;
        public static final int ShapeImageView_sivShape = 6;
        public static final int ShapeImageView_sivWidthScale = 7;
        public static final int[] ShapeImageView = new int[]{2130904135, 2130904136, 2130904137, 2130904138, 2130904139, 2130904140, 2130904141, 2130904142};

        private styleable() {
        }
    }
}
