/*
 * Builds the app's root screen in code: a two-page pager plus a full-size overlay that starts
 * hidden. The first page is a header bar above a one-column exercise grid. The grid's scroll
 * listener moves each cell image for a parallax effect. The second page is a TabsContainer, which
 * holds the tab pager and result holder that refresh() later resets. The pager ignores touch, so
 * only setCurrentItem switches pages. The overlay holds an image, a text block sized to fit by
 * measurement, a button and an underlined link, each sized from the screen height left over.
 */
package app.pushups.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import billing.ProfileClickListener;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.core.TaggedMapper;
import core.StringUtils;

import app.popup.ActionClickListener3;
import app.popup.StoreLinkClickListener;
import popup.WeekView;

import ui.FeedbackUtils;
import ui.FontStyle;

public final class MainPageView extends RelativeLayout {
    public final MainActivity activity;
    public final PageLayout gridPage;
    public final TabsContainer mainScreen;
    public final NonSwipePager pager;

    public MainPageView(final MainActivity activity) {
        super(activity);
        setOnApplyWindowInsetsListener(new TaggedMapper(21));
        this.activity = activity;
        setBackgroundColor(FeedbackUtils.backgroundColor);

        gridPage = new PageLayout(activity);
        // Screen height minus the header; it sets both the grid row height and the parallax
        // viewport passed to ParallaxScrollListener.
        final int headerHeight = FeedbackUtils.dp(45);
        final int screenHeight = FeedbackUtils.screenHeight - headerHeight;

        /* create the title layout */
        HeaderLayout headerLayout = new HeaderLayout(activity);
        headerLayout.setBackgroundColor(FeedbackUtils.headerColor);

        /* header icon */
        ImageView iconImageView = new ImageView(activity);
        iconImageView.setId(View.generateViewId());
        iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconImageView.setImageResource(R.mipmap.transparent);

        // The header icon is four header heights wide and one high, so its image is scaled by
        // FIT_XY into a 4:1 box.
        RelativeLayout.LayoutParams iconImageParams = new RelativeLayout.LayoutParams(
                headerHeight * 4,
                headerHeight
        );
        iconImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconImageParams.leftMargin = (int) (headerHeight * 0.15);
        headerLayout.addView(iconImageView, iconImageParams);

        /* profile icon */
        ImageView profileImageView = new ImageView(activity);
        profileImageView.setId(View.generateViewId());
        profileImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        profileImageView.setImageResource(R.mipmap.transparent);
        profileImageView.setOnClickListener(new ProfileClickListener(1, activity));

        // A square 70% of the header height, centred vertically against the right edge; a tap goes
        // to ProfileClickListener.
        RelativeLayout.LayoutParams profileImageParams = new RelativeLayout.LayoutParams(
                (int) (headerHeight * 0.7),
                (int) (headerHeight * 0.7)
        );
        profileImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        profileImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        profileImageParams.rightMargin = (int) (headerHeight * 0.1);
        headerLayout.addView(profileImageView, profileImageParams);

        headerLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, // FILL PARENT
                headerHeight // 45
        );
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        gridPage.addView(headerLayout, headerParams);

        /* build exercise grid */
        GridListView overviewList = new GridListView(activity);
        // Both spacings are 2 dp converted to pixels and truncated.
        final int verticalSpacing = (int) (2 * activity.getResources().getDisplayMetrics().density);
        final int horizontalSpacing = (int) (2 * activity.getResources().getDisplayMetrics().density);
        final int width = activity.getResources().getDisplayMetrics().widthPixels;
        /* evenly split screen among five rows */
        final int itemHeight = (screenHeight - verticalSpacing * 4) / 5;
        // A single column as wide as the display makes the grid behave as a vertical list of
        // full-width cells.
        overviewList.setNumColumns(1);
        overviewList.setColumnWidth(width);
        overviewList.setVerticalSpacing(verticalSpacing);
        overviewList.setHorizontalSpacing(horizontalSpacing);
        overviewList.setVerticalScrollBarEnabled(false);
        overviewList.setHorizontalScrollBarEnabled(false);
        overviewList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A transparent selector hides the default pressed or selected highlight on cells.
        overviewList.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Integer width divided by 16 times 9, then truncated; a width of 1080 gives 607.
        final int imageHeight = (int) (width / 16.0f * 9.0f); // 9 x 16 ratio
        ExerciseGridAdapter gridAdapter = new ExerciseGridAdapter(activity, itemHeight, imageHeight);
        overviewList.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();

        overviewList.setOnItemClickListener(new ExerciseClickListener(activity));

        // The location is read here, while the grid is still being built. Whatever y value it
        // holds becomes gridTop in the parallax formula.
        int[] loc = {-1, -1};
        overviewList.getLocationOnScreen(loc);
        final int gridTop = loc[1];
        overviewList.setOnScrollListener(new ParallaxScrollListener(overviewList, gridTop, screenHeight));

        overviewList.setId(View.generateViewId());
        RelativeLayout.LayoutParams gridListParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The grid fills the page below the header, so the header needed its generated id before
        // this rule.
        gridListParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        gridPage.addView(overviewList, gridListParams);

        /* fill main screen layout */
        mainScreen = new TabsContainer(activity);

        /* pager switching between the exercise grid and the main screen */
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public RelativeLayout instantiateItem(ViewGroup container, int position) {
                // Both pages are built once in the constructor. The adapter only attaches and
                // returns the existing instance: position 0 is the grid page and any other
                // position is the main screen.
                RelativeLayout page = position == 0 ? gridPage : mainScreen;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view is enough because the same page object is re-added by
                // instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key object, so identity comparison matches a view to its
                // page.
                return view == object;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        // Touch is disabled on this pager, so it moves only through setCurrentItem calls.
        pager = new NonSwipePager(activity);
        pager.setBackgroundColor(Color.TRANSPARENT);
        pager.setAdapter(pagerAdapter);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pager.setHorizontalScrollBarEnabled(false);
        /* notify the pager and the registered observers about the new data */
        pagerAdapter.notifyDataSetChanged();
        // The same params object is reused later for the overlay, so both fill this layout.
        LayoutParams pagerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        addView(pager, pagerParams);

        /* show exercise grid */
        final int startingItem = 0;
        // Position 0 selects the exercise grid page.
        pager.setCurrentItem(startingItem);

        /* hidden athletics overlay */
        OverlayView promoLayout = new OverlayView(activity);
        promoLayout.setBackgroundColor(FeedbackUtils.backgroundColor);

        ImageView promoImageView = new ImageView(activity);
        promoImageView.setId(View.generateViewId());
        promoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        promoImageView.setImageResource(R.mipmap.athletics);
        final int promoImageWidth = FeedbackUtils.screenWidth;
        // The image is 60% as tall as it is wide; a width of 1080 gives 648.
        final int promoImageHeight = (int) (promoImageWidth * 0.6);
        RelativeLayout.LayoutParams promoImageParams = new RelativeLayout.LayoutParams(
                promoImageWidth,
                promoImageHeight
        );
        promoImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        promoLayout.addView(promoImageView, promoImageParams);

        final String appName = activity.getString(R.string.app_name);
        // The three message strings are joined in order; every "%%" in the first is replaced by
        // the app name.
        final String promoText = StringUtils.newBuilder(StringUtils.newBuilder("" + activity.getString(R.string.athletics_msg_1).replace("%%", appName))
                .append(activity.getString(R.string.athletics_msg_2)).toString()).append(activity.getString(R.string.athletics_msg_3))
                .toString();

        /* shrink the text until it fits below the image */
        final int textAreaHeight = (int) ((FeedbackUtils.screenHeight - promoImageHeight) * 0.7);
        // The search starts at the shared default text size in pixels; the loop below only lowers
        // it.
        int fittedSize = FeedbackUtils.textSize;
        float promoTextSize;
        FontStyle boldFont;
        // Starting from the default text size, the size drops by 1 px until the measured bold text
        // height fits the text area, or stops at 1 px when the area is too small for any size.
        while (true) {
            promoTextSize = fittedSize;
            int textWidth = FeedbackUtils.screenWidth - FeedbackUtils.margin * 2;
            boldFont = FontStyle.ROBOTO_BOLD;
            // The measuring width is the screen width minus a margin on each side, the same
            // margins set on the text view further down.
            if (FeedbackUtils.measureTextHeight(activity, promoText, promoTextSize, textWidth, boldFont.getTypeface(activity)) <= textAreaHeight || fittedSize <= 1) {
                break;
            }
            fittedSize--;
        }

        TextView promoTextView = new TextView(activity);
        promoTextView.setId(View.generateViewId());
        final int textColor = FeedbackUtils.textColor;
        promoTextView.setTextColor(textColor);
        promoTextView.setTypeface(boldFont.getTypeface(activity));
        promoTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The fitted size is in pixels, so COMPLEX_UNIT_PX is needed to keep it from being
        // rescaled as sp.
        promoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, promoTextSize);
        promoTextView.setText(promoText);
        RelativeLayout.LayoutParams promoTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        promoTextParams.addRule(RelativeLayout.BELOW, promoImageView.getId());
        final int margin = FeedbackUtils.margin;
        // The bottom margin is one and a half margins, leaving extra space between the text and
        // the buttons.
        promoTextParams.setMargins(margin, margin, margin, (int) (margin * 1.5));
        promoLayout.addView(promoTextView, promoTextParams);

        // Whatever height the image and text area leave. For example, a 2000 screen with a 648
        // image and a 946 text area leaves 406.
        final int buttonAreaHeight = FeedbackUtils.screenHeight - promoImageHeight - textAreaHeight;
        double maxButtonTextSize = FeedbackUtils.dp(15);
        double buttonSpace = buttonAreaHeight * 0.3;
        // The button takes 30% of that area, and its text is about 1/2.7 of the button height,
        // capped at 15 dp. With 406 px and dp(15) = 45: space is 121.8, and min(45, 45.1) gives
        // 45.
        int buttonTextSize = (int) Math.min(maxButtonTextSize, buttonSpace / 2.7);
        // With text size 45, min(121.8, 121.5) gives 121. The link text is then 54 and the link
        // padding (121 - 54) / 3 = 22.
        int buttonHeight = (int) Math.min(buttonSpace, buttonTextSize * 2.7);
        int linkTextSize = (int) (buttonHeight * 0.45);
        int linkPadding = (buttonHeight - linkTextSize) / 3;

        TextView linkTextView = new TextView(activity);
        linkTextView.setId(View.generateViewId());
        FontStyle regularFont = FontStyle.ROBOTO_REGULAR;
        linkTextView.setTypeface(regularFont.getTypeface(activity));
        linkTextView.setGravity(Gravity.CENTER);
        linkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, linkTextSize);
        linkTextView.setText(R.string.athletics_btn_2);
        // The paint flags are combined with the existing ones, so the underline adds to any flags
        // already set.
        linkTextView.setPaintFlags(linkTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkTextView.setTextColor(textColor);
        linkTextView.setPadding(linkPadding, linkPadding, linkPadding, linkPadding);
        RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The link sits at the bottom centre. Its margins are a quarter and a half of the button
        // height, which places the button just above it.
        linkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linkParams.topMargin = buttonHeight / 4;
        linkParams.bottomMargin = buttonHeight / 2;
        promoLayout.addView(linkTextView, linkParams);
        // Clicks go to ActionClickListener3 with the overlay and 4.
        linkTextView.setOnClickListener(new ActionClickListener3(promoLayout, 4));

        Button promoButton = new Button(activity);
        promoButton.setId(View.generateViewId());
        promoButton.setText(R.string.athletics_btn_1);
        promoButton.setTypeface(regularFont.getTypeface(activity));
        promoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        promoButton.setGravity(Gravity.CENTER);
        promoButton.setAllCaps(true);
        // The horizontal padding equals the text size, and the vertical padding is zero because
        // the height is fixed at buttonHeight.
        promoButton.setPadding(buttonTextSize, 0, buttonTextSize, 0);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setShape(GradientDrawable.RECTANGLE);
        // Corner radius is 10% of the button height.
        buttonBackground.setCornerRadius(buttonHeight * 0.1F);
        buttonBackground.setColor(Color.rgb(1, 135, 95));
        promoButton.setBackground(buttonBackground);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                buttonHeight
        );
        // The link is added first so its id exists for this ABOVE rule; the button stacks over the
        // link at the bottom.
        buttonParams.addRule(RelativeLayout.ABOVE, linkTextView.getId());
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        promoLayout.addView(promoButton, buttonParams);
        // Clicks go to StoreLinkClickListener with 2 and the activity.
        promoButton.setOnClickListener(new StoreLinkClickListener(2, activity));

        promoLayout.setId(View.generateViewId());
        // The overlay is built fully but starts GONE, so it takes no space and gets no touches
        // until shown.
        promoLayout.setVisibility(View.GONE);
        addView(promoLayout, pagerParams);
    }

    /**
     * ViewPager that reports every touch as not handled, so the user cannot swipe between the grid
     * page and the main screen.
     */
    public final static class NonSwipePager extends ViewPager {

        public NonSwipePager(MainActivity context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // Returning false means the pager never takes the gesture from its children, such as
            // the grid.
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return false;
        }
    }

    /**
     * Resets the main screen after its data changes. The result holder is cleared and refreshed,
     * and the week view is put back to WEEK before its labels and views are rebuilt. The history
     * view is then invalidated so it redraws.
     */
    public final void refresh() {
        mainScreen.resultHolder.clear();
        mainScreen.resultHolder.refresh();
        mainScreen.tabPager.weekView.state = WeekView.State.WEEK;
        mainScreen.tabPager.weekView.workoutPlanView.updateLabels();
        mainScreen.tabPager.weekView.refreshViews();
        mainScreen.tabPager.historyPage.view.invalidate();
    }
}
