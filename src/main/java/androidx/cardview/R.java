package androidx.cardview;

public final class R {
    public static final class attr {
        /** 
         The CardView's default background color.
         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
                                     "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int cardBackgroundColor = 2130903162;
        /** 
         The CardView's corner radius.
         <p>Must be a dimension value, which is a floating point number appended with a
                                     unit such as "<code>14.5sp</code>".
                                     Available units are: px (pixels), dp (density-independent pixels),
                                     sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         <p>May be a reference to another resource, in the form
                                     "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                                     in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int cardCornerRadius = 2130903163;
        /** 
         The CardView's elevation.
         <p>Must be a dimension value, which is a floating point number appended with a
                                     unit such as "<code>14.5sp</code>".
                                     Available units are: px (pixels), dp (density-independent pixels),
                                     sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         <p>May be a reference to another resource, in the form
                                     "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                                     in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int cardElevation = 2130903164;
        /** 
         The CardView's maximum elevation.
         <p>Must be a dimension value, which is a floating point number appended with a
                                     unit such as "<code>14.5sp</code>".
                                     Available units are: px (pixels), dp (density-independent pixels),
                                     sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         <p>May be a reference to another resource, in the form
                                     "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                                     in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int cardMaxElevation = 2130903166;
        /** 
         Whether CardView should add extra padding to content to avoid overlaps with the CardView corners.
         <p>May be a reference to another resource, in the form
                                     "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                                     in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int cardPreventCornerOverlap = 2130903167;
        /** 
         Whether CardView should add padding to its content to have the same dimensions in all 
         platforms. API 21 and above do not add padding; API 20 and lower adds padding to content so that 
         the space taken by CardView matches the value set in card_max_elevation.
         <p>May be a reference to another resource, in the form
                                     "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                                     in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         */
        public static final int cardUseCompatPadding = 2130903168;
        /** The style resource for CardView.
         <p>May be a reference to another resource, in the form
                                     "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                                     in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int cardViewStyle = 2130903169;
        /** 
         Inner padding between the edges of the Card and children of the
                          CardView.
         <p>Must be a dimension value, which is a floating point number appended with a
                                     unit such as "<code>14.5sp</code>".
                                     Available units are: px (pixels), dp (density-independent pixels),
                                     sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int contentPadding = 2130903253;
        /** 
         Inner padding between the bottom edge of the Card and children of the
                          CardView.
         <p>Must be a dimension value, which is a floating point number appended with a
                                     unit such as "<code>14.5sp</code>".
                                     Available units are: px (pixels), dp (density-independent pixels),
                                     sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int contentPaddingBottom = 2130903254;
        /** 
         Inner padding between the left edge of the Card and children of the
                          CardView.
         <p>Must be a dimension value, which is a floating point number appended with a
                                     unit such as "<code>14.5sp</code>".
                                     Available units are: px (pixels), dp (density-independent pixels),
                                     sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int contentPaddingLeft = 2130903255;
        /** 
         Inner padding between the right edge of the Card and children of the
                          CardView.
         <p>Must be a dimension value, which is a floating point number appended with a
                                     unit such as "<code>14.5sp</code>".
                                     Available units are: px (pixels), dp (density-independent pixels),
                                     sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int contentPaddingRight = 2130903256;
        /** 
         Inner padding between the top edge of the Card and children of the
                          CardView.
         <p>Must be a dimension value, which is a floating point number appended with a
                                     unit such as "<code>14.5sp</code>".
                                     Available units are: px (pixels), dp (density-independent pixels),
                                     sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         */
        public static final int contentPaddingTop = 2130903257;
    }
    public static final class color {
        public static final int cardview_dark_background = 2131034157;
        public static final int cardview_light_background = 2131034158;
        public static final int cardview_shadow_end_color = 2131034159;
        public static final int cardview_shadow_start_color = 2131034160;
    }
    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131099730;
        public static final int cardview_default_elevation = 2131099731;
        public static final int cardview_default_radius = 2131099732;
    }
    public static final class style {
        public static final int Base_CardView = 2131689486;
        public static final int CardView = 2131689701;
        public static final int CardView_Dark = 2131689702;
        public static final int CardView_Light = 2131689703;
    }
    /** Attributes that can be used with a CardView.
     <p>Includes the following attributes:</p>
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attribute</th><th>Description</th></tr>
     <tr><td><code>{@link #CardView_android_minHeight androidminHeight}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_android_minWidth androidminWidth}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td>The CardView's default background color.</td></tr>
     <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td>The CardView's corner radius.</td></tr>
     <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td>The CardView's elevation.</td></tr>
     <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td>The CardView's maximum elevation.</td></tr>
     <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td>Whether CardView should add extra padding to content to avoid overlaps with the CardView corners.</td></tr>
     <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td>Whether CardView should add padding to its content to have the same dimensions in all 
 platforms.</td></tr>
     <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td>Inner padding between the edges of the Card and children of the
                  CardView.</td></tr>
     <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td>Inner padding between the bottom edge of the Card and children of the
                  CardView.</td></tr>
     <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td>Inner padding between the left edge of the Card and children of the
                  CardView.</td></tr>
     <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td>Inner padding between the right edge of the Card and children of the
                  CardView.</td></tr>
     <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td>Inner padding between the top edge of the Card and children of the
                  CardView.</td></tr>
     </table>
     @see #CardView_android_minHeight
     @see #CardView_android_minWidth
     @see #CardView_cardBackgroundColor
     @see #CardView_cardCornerRadius
     @see #CardView_cardElevation
     @see #CardView_cardMaxElevation
     @see #CardView_cardPreventCornerOverlap
     @see #CardView_cardUseCompatPadding
     @see #CardView_contentPadding
     @see #CardView_contentPaddingBottom
     @see #CardView_contentPaddingLeft
     @see #CardView_contentPaddingRight
     @see #CardView_contentPaddingTop
     */
    public static final class styleable {
        /** 
         <p>Must be a dimension value, which is a floating point number appended with a
                                     unit such as "<code>14.5sp</code>".
                                     Available units are: px (pixels), dp (density-independent pixels),
                                     sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         <p>This is a private symbol.
         @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /** 
         <p>Must be a dimension value, which is a floating point number appended with a
                                     unit such as "<code>14.5sp</code>".
                                     Available units are: px (pixels), dp (density-independent pixels),
                                     sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         <p>This is a private symbol.
         @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /** 
         The CardView's default background color.
         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
                               "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          @attr ref androidx.cardview.R.attr#cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /** 
         The CardView's corner radius.
         <p>Must be a dimension value, which is a floating point number appended with a
                               unit such as "<code>14.5sp</code>".
                               Available units are: px (pixels), dp (density-independent pixels),
                               sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         <p>May be a reference to another resource, in the form
                               "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                               in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr ref androidx.cardview.R.attr#cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /** 
         The CardView's elevation.
         <p>Must be a dimension value, which is a floating point number appended with a
                               unit such as "<code>14.5sp</code>".
                               Available units are: px (pixels), dp (density-independent pixels),
                               sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         <p>May be a reference to another resource, in the form
                               "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                               in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr ref androidx.cardview.R.attr#cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /** 
         The CardView's maximum elevation.
         <p>Must be a dimension value, which is a floating point number appended with a
                               unit such as "<code>14.5sp</code>".
                               Available units are: px (pixels), dp (density-independent pixels),
                               sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         <p>May be a reference to another resource, in the form
                               "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                               in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr ref androidx.cardview.R.attr#cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /** 
         Whether CardView should add extra padding to content to avoid overlaps with the CardView corners.
         <p>May be a reference to another resource, in the form
                               "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                               in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr ref androidx.cardview.R.attr#cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /** 
         Whether CardView should add padding to its content to have the same dimensions in all 
         platforms. API 21 and above do not add padding; API 20 and lower adds padding to content so that 
         the space taken by CardView matches the value set in card_max_elevation.
         <p>May be a reference to another resource, in the form
                               "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
                               in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr ref androidx.cardview.R.attr#cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /** 
         Inner padding between the edges of the Card and children of the
                    CardView.
         <p>Must be a dimension value, which is a floating point number appended with a
                               unit such as "<code>14.5sp</code>".
                               Available units are: px (pixels), dp (density-independent pixels),
                               sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
          @attr ref androidx.cardview.R.attr#contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /** 
         Inner padding between the bottom edge of the Card and children of the
                    CardView.
         <p>Must be a dimension value, which is a floating point number appended with a
                               unit such as "<code>14.5sp</code>".
                               Available units are: px (pixels), dp (density-independent pixels),
                               sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
          @attr ref androidx.cardview.R.attr#contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;
        /** 
         Inner padding between the left edge of the Card and children of the
                    CardView.
         <p>Must be a dimension value, which is a floating point number appended with a
                               unit such as "<code>14.5sp</code>".
                               Available units are: px (pixels), dp (density-independent pixels),
                               sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
          @attr ref androidx.cardview.R.attr#contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;
        /** 
         Inner padding between the right edge of the Card and children of the
                    CardView.
         <p>Must be a dimension value, which is a floating point number appended with a
                               unit such as "<code>14.5sp</code>".
                               Available units are: px (pixels), dp (density-independent pixels),
                               sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
          @attr ref androidx.cardview.R.attr#contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;
        /** 
         Inner padding between the top edge of the Card and children of the
                    CardView.
         <p>Must be a dimension value, which is a floating point number appended with a
                               unit such as "<code>14.5sp</code>".
                               Available units are: px (pixels), dp (density-independent pixels),
                               sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
          @attr ref androidx.cardview.R.attr#contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f03007a, 0x7f03007b,
            0x7f03007c, 0x7f03007e, 0x7f03007f, 0x7f030080,
            0x7f0300d5, 0x7f0300d6, 0x7f0300d7, 0x7f0300d8,
            0x7f0300d9
        };
    }
}
