/*
 * Holds fixed tables of int values grouped by widget name. Each int array lists its numbers in
 * ascending order, and each int constant named after the array plus a suffix gives the position of
 * one entry in it. For example, AnimIndicator_ci_animator is 3, which picks the fourth element,
 * 0x7f010009. The constants are not declared in array order, so a name is linked to its value by
 * its position, not by the order of declaration.
 */
package com.drasato.llxue;

public final class StyleableIds {
    /**
     * Five entries, indexed 0 to 4 by the constants below; inserting a value shifts every later
     * index, so those constants would have to change with it.
     */
    public static final int[] AnimIndicator = { 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a };
    public static final int AnimIndicator_ci_animator = 3;
    public static final int AnimIndicator_ci_drawable = 4;
    public static final int AnimIndicator_ci_height = 1;
    public static final int AnimIndicator_ci_margin = 2;
    public static final int AnimIndicator_ci_width = 0;
    /**
     * The two entries with a different high prefix come first because the array is sorted; the
     * android_ constants, 0 and 1, point at them, while centered starts at 2.
     */
    public static final int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f010001, 0x7f010003, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e };
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_centered = 2;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_pageColor = 5;
    public static final int CirclePageIndicator_radius = 6;
    public static final int CirclePageIndicator_strokeColor = 7;
    /**
     * strokeWidth is 3, so it selects 0x7f010003, which sorts before the 0x7f01000b used by
     * fillColor at 4.
     */
    public static final int CirclePageIndicator_strokeWidth = 3;
    /**
     * Two entries; shape_type reads position 0 and corner_radius reads position 1.
     */
    public static final int[] CustomImageViewShape = { 0x7f01000f, 0x7f010010 };
    public static final int CustomImageViewShape_corner_radius = 1;
    public static final int CustomImageViewShape_shape_type = 0;
    /**
     * Six entries; dtlCollapseOffset at 0 picks 0x7f010011, and dtlCaptureTop at 5 picks
     * 0x7f010016, the last one.
     */
    public static final int[] DragTopLayout = { 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016 };
    public static final int DragTopLayout_dtlCaptureTop = 5;
    public static final int DragTopLayout_dtlCollapseOffset = 0;
    public static final int DragTopLayout_dtlDragContentView = 4;
    public static final int DragTopLayout_dtlOpen = 2;
    public static final int DragTopLayout_dtlOverDrag = 1;
    public static final int DragTopLayout_dtlTopView = 3;
    public static final int[] Emojicon = { 0x7f010017, 0x7f010018, 0x7f010019 };
    public static final int Emojicon_emojiconSize = 0;
    public static final int Emojicon_emojiconTextLength = 2;
    public static final int Emojicon_emojiconTextStart = 1;
    /**
     * The largest table, with thirteen entries, so valid indices run from 0 to 12;
     * rightButtonImage uses the top one.
     */
    public static final int[] HeadBar = { 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026 };
    public static final int HeadBar_barTitle = 6;
    public static final int HeadBar_buttonEnable = 11;
    public static final int HeadBar_buttonText = 7;
    public static final int HeadBar_buttonVisible = 8;
    public static final int HeadBar_followButtonVisible = 10;
    public static final int HeadBar_headerType = 0;
    public static final int HeadBar_leftButton = 1;
    public static final int HeadBar_leftButtonTitle = 3;
    public static final int HeadBar_rightButton = 2;
    public static final int HeadBar_rightButtonImage = 12;
    public static final int HeadBar_rightButtonTitle = 4;
    public static final int HeadBar_rightButtonTitleColor = 5;
    public static final int HeadBar_socialButtonVisible = 9;
    public static final int[] HomeFragmentItemTitle = { 0x7f010027, 0x7f010028, 0x7f010029 };
    public static final int HomeFragmentItemTitle_left_view_color = 0;
    public static final int HomeFragmentItemTitle_title_color = 1;
    public static final int HomeFragmentItemTitle_title_size = 2;
    /**
     * Single-entry tables like this one have only index 0.
     */
    public static final int[] InfiniteIndicatorLayout = { 0x7f01002a };
    public static final int InfiniteIndicatorLayout_indicator_type = 0;
    public static final int[] LoginUserViewUserWithArrow = { 0x7f01002b, 0x7f01002c, 0x7f01002d };
    public static final int LoginUserViewUserWithArrow_item_clickable = 2;
    public static final int LoginUserViewUserWithArrow_left_btntitle = 0;
    public static final int LoginUserViewUserWithArrow_right_btntitle = 1;
    public static final int[] PagerSlidingTabStrip = { 0x7f01002e, 0x7f01002f, 0x7f010030 };
    public static final int PagerSlidingTabStrip_allowWidthFull = 1;
    public static final int PagerSlidingTabStrip_disableViewPager = 2;
    public static final int PagerSlidingTabStrip_slidingBlock = 0;
    public static final int[] PersonInfoBottomItem = { 0x7f010031, 0x7f010032, 0x7f010033 };
    public static final int PersonInfoBottomItem_personinfobottom_count = 1;
    public static final int PersonInfoBottomItem_personinfobottom_shapetype = 2;
    public static final int PersonInfoBottomItem_personinfobottom_title = 0;
    public static final int[] PersonInfoTopItem = { 0x7f010034, 0x7f010035 };
    public static final int PersonInfoTopItem_personinfotop_message = 1;
    public static final int PersonInfoTopItem_personinfotop_title = 0;
    /**
     * Its values 0x7f010000 and 0x7f010004 fall between ones used by CirclePageIndicator, so the
     * tables are not laid out in consecutive blocks.
     */
    public static final int[] RoundImageView = { 0x7f010000, 0x7f010004 };
    public static final int RoundImageView_borderRadius = 0;
    public static final int RoundImageView_type = 1;
    public static final int[] TabBar = { 0x7f010036 };
    public static final int TabBar_tabbarType = 0;
    /**
     * Nine entries; common_title at 0 takes 0x7f010037, and common_pading10 at 8 takes 0x7f01003f.
     */
    public static final int[] TwoTextViewUserWithArrow = { 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f };
    public static final int TwoTextViewUserWithArrow_common_clickable = 2;
    public static final int TwoTextViewUserWithArrow_common_contentmarginlefttight = 7;
    public static final int TwoTextViewUserWithArrow_common_imagearrowmarginright = 6;
    public static final int TwoTextViewUserWithArrow_common_message = 1;
    public static final int TwoTextViewUserWithArrow_common_messagebg = 3;
    public static final int TwoTextViewUserWithArrow_common_pading10 = 8;
    public static final int TwoTextViewUserWithArrow_common_title = 0;
    public static final int TwoTextViewUserWithArrow_common_titledrawablepading = 4;
    public static final int TwoTextViewUserWithArrow_common_titlemarginleft = 5;
    /**
     * Read only through ViewPagerIndicator_vpiCirclePageIndicatorStyle at index 0.
     */
    public static final int[] ViewPagerIndicator = { 0x7f010040 };
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    /**
     * The one table whose name starts in lower case; its sole index constant is 0 and selects
     * 0x7f010041, the highest value in the file.
     */
    public static final int[] refreshableView = { 0x7f010041 };
    public static final int refreshableView_interceptAllMoveEvents = 0;
}
