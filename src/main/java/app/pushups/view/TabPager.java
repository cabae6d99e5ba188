/*
 * Six-page tab pager for the main screen. It builds every page once in its constructor, and its
 * adapter attaches those same instances by position. Selecting a page informs the result holder
 * and saves the position under "state_selected_tab". The week view's state gates all paging: in
 * the profile, test or workout state, swipes are refused. A touch listener turns a short tap on
 * the week page into starting the workout row under the finger. A tap below the rows starts the
 * test, once days 1 to 3 are done.
 */
package app.pushups.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cleardata.ClearDataPage;

import com.belritor.pushups.main.MainActivity;

import history.HistoryPage;

import popup.WeekView;
import app.popup.WorkoutPlanView;

import app.reminder.ReminderWeekView;

import moreapps.MoreAppsPage;

import stats.StatsPage;

import app.prefs.PreferenceHelper;

import ui.FeedbackUtils;

public final class TabPager extends ViewPager {

    /**
     * These positions must match the branches in TabPagerAdapter.instantiateItem. Any position past
     * CLEAR_DATA_PAGE maps to the more-apps page.
     */
    private static final int WEEK_PAGE = 0;
    private static final int STATS_PAGE = 1;
    private static final int RECORDS_PAGE = 2;
    private static final int REMINDERS_PAGE = 3;
    private static final int CLEAR_DATA_PAGE = 4;

    public final MainActivity activity;
    public final TabsContainer mainScreen;

    public final WeekView weekView;
    public final StatsPage statsPage;
    public final HistoryPage historyPage;
    public final ReminderWeekView remindersPage;
    public final ClearDataPage clearDataPage;
    public final MoreAppsPage moreAppsPage;

    public TabPager(MainActivity context, TabsContainer screen, int id) {
        super(context);
        activity = context;
        mainScreen = screen;
        weekView = new WeekView(id, context);
        statsPage = new StatsPage(context);
        historyPage = new HistoryPage(id, context);
        remindersPage = new ReminderWeekView(id, context);
        clearDataPage = new ClearDataPage(context);
        moreAppsPage = new MoreAppsPage(context);

        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setAdapter(new TabPagerAdapter());

        final OnPageChangeListener onPageChangedListener = new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The result holder gets the new position first; then the position is saved so it
                // can be read back later.
                mainScreen.resultHolder.select(position);
                final String key = "state_selected_tab";
                PreferenceHelper.putInt(position, activity, key);
            }
        };
        addOnPageChangeListener(onPageChangedListener);

        /* a tap on the week page starts the row under the finger */
        setOnTouchListener(new View.OnTouchListener() {

            // Down coordinates are -1 when no tap is pending.
            private float downX = -1, downY = -1;
            // True only while a press has not moved more than 5% of the screen width. It then
            // means a tap is still possible, not an actual drag.
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The tap logic runs only on the week page in the WEEK state; otherwise the event
                // passes through untouched.
                if (getCurrentItem() != WEEK_PAGE || weekView.getCurrentState() != WeekView.State.WEEK) {
                    return false;
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    dragging = true;
                }

                if (dragging && action == MotionEvent.ACTION_MOVE) {
                    double dragDistance = Math.sqrt(Math.pow(event.getX() - downX, 2) + Math.pow(event.getY() - downY, 2));
                    // On a 1080-pixel-wide screen the threshold is 54 pixels; moving further
                    // cancels the pending tap.
                    if (dragDistance > FeedbackUtils.screenWidth * 0.05) {
                        dragging = false;
                        downX = downY = -1;
                    }
                }

                if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
                    dragging = false;
                    downX = downY = -1;

                    int[] screenLocation = {0, 0};
                    getLocationOnScreen(screenLocation);
                    // The touch y is local to the pager, so the pager's screen top is added to
                    // compare it with the rows' screen positions.
                    float yOffset = screenLocation[1] + event.getY();
                    int[] location = {0, 0};

                    WorkoutPlanView plan = weekView.workoutPlanView;
                    plan.firstDayRow.getLocationOnScreen(location);
                    int startOne = location[1];
                    plan.restRowOne.getLocationOnScreen(location);
                    int endOne = location[1];
                    plan.restRowTwo.getLocationOnScreen(location);
                    int endTwo = location[1];
                    plan.restRowThree.getLocationOnScreen(location);
                    int endThree = location[1];

                    // The row tops divide the plan into bands: first day row to rest row one, then
                    // to rest row two, then to rest row three. The comparisons are strict, so a
                    // tap exactly on a boundary starts nothing.
                    if (yOffset > startOne && yOffset < endOne) {
                        plan.firstDayRow.startWorkout();
                    }
                    if (yOffset > endOne && yOffset < endTwo) {
                        plan.secondDayRow.startWorkout();
                    }
                    if (yOffset > endTwo && yOffset < endThree) {
                        plan.thirdDayRow.startWorkout();
                    }
                    if (yOffset > endThree) {
                        /* the test opens only after all three days are done */
                        WorkoutPlanView testPlan = plan.testRow.outer;
                        MainActivity testActivity = testPlan.activity;
                        // Days are checked through the test row's outer plan view, its activity
                        // and its plan.
                        if (PreferenceHelper.isDayDone(testActivity, testPlan.plan, 1)
                                && PreferenceHelper.isDayDone(testActivity, testPlan.plan, 2)
                                && PreferenceHelper.isDayDone(testActivity, testPlan.plan, 3)) {
                            testActivity.startTest(false);
                        }
                    }
                }
                // Returning false lets the ViewPager still handle the same event, so swipes keep
                // working alongside tap detection.
                return false;
            }
        });
        // Each construction selects the week page and writes 0 under the saved-tab key.
        setCurrentItem(0);
        PreferenceHelper.putInt(getCurrentItem(), activity, "state_selected_tab");
        requestLayout();
    }

    public final boolean isTestMode() {
        return weekView.getCurrentState() == WeekView.State.TEST;
    }

    /** Pages change by swipe, touch or header tab only outside the profile, test and workout states. */
    public final boolean canChangePage() {
        // Checks the week view's state against PROFILE, TEST and WORKOUT; any other state allows
        // paging.
        return weekView.getCurrentState() != WeekView.State.PROFILE && !isTestMode() && weekView.getCurrentState() != WeekView.State.WORKOUT;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        // The && short-circuits: while paging is locked, the parent ViewPager never sees the event
        // and does not start a drag.
        return canChangePage() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canChangePage() && super.onTouchEvent(event);
    }

    public final class TabPagerAdapter extends PagerAdapter {

        @Override
        public RelativeLayout instantiateItem(ViewGroup pager, int position) {
            RelativeLayout page;
            // Any position from 5 upward falls to the last branch; with getCount returning 6, only
            // position 5 does.
            if (position == WEEK_PAGE) {
                page = weekView;
            } else if (position == STATS_PAGE) {
                page = statsPage;
            } else if (position == RECORDS_PAGE) {
                page = historyPage;
            } else if (position == REMINDERS_PAGE) {
                page = remindersPage;
            } else if (position == CLEAR_DATA_PAGE) {
                page = clearDataPage;
            } else {
                page = moreAppsPage;
            }
            pager.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is only detached; the TabPager keeps the instance for the next
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Six pages: the five named positions plus the more-apps page at position 5.
            return 6;
        }
    }
}
