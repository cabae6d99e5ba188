/*
 * Builds the profile tab as a RelativeLayout holding a title, a profile list drawn by the inner
 * adapter, a bottom button bar and a banner. refresh loads the profiles and picks a row,
 * selectProfile allows only row 0 without premium and persists the choice, and updateLockState
 * swaps between the purchase controls and the new/rename/delete controls. The fields profiles,
 * selectedIndex and profileType are shared with the click listeners, which read them and, after a
 * deletion, replace the list. profileType is not set by the constructor and must be assigned
 * before refresh or selectProfile runs.
 */
package app.popup;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.application.PowerApp;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import model.Profile;
import app.prefs.PreferenceHelper;
import store.ProfileStore;
import ui.FeedbackUtils;
import ui.FontStyle;

import java.util.ArrayList;

/**
 * Profile tab: lists the profiles and shows either the purchase buttons
 * or the new/rename/delete profile buttons, depending on the purchase state.
 */
public final class ProfileView extends RelativeLayout {
    /**
     * White at alpha 75 of 255. It marks unselected rows, and the rename and delete labels of
     * built-in profiles.
     */
    public static final int DIM_COLOR = Color.argb(75, 255, 255, 255);
    public final MainActivity activity;
    /**
     * Read live by the adapter. It is replaced by refresh and by DialogClickListener after a
     * deletion.
     */
    public ArrayList<Profile> profiles;
    public final ProfileAdapter adapter;
    /**
     * Dereferenced for its color and passed to ProfileStore, so it must be non-null before
     * selection or refresh.
     */
    public Exercise.ExerciseType profileType;
    /**
     * Index into profiles, also persisted under state_profile_row.
     */
    public int selectedIndex;
    public final ListView listView;
    public final TextView titleView;
    public final Button secondaryButton;
    public final Button continueButton;
    public final Button purchaseButton;
    public final TextView lockedText;
    public final TextView deleteButton;
    public final TextView renameButton;
    public final TextView newProfileButton;
    public final ImageView bannerView;
    /**
     * Kept so updateLockState can change the bar's height and bottom margin for each purchase
     * state.
     */
    public final RelativeLayout.LayoutParams bottomParams;
    /**
     * 25dp in pixels. It sizes the locked message and the space reserved for that message in the
     * bar height.
     */
    public final int textSizeBase;

    public ProfileView(final MainActivity activity) {
        super(activity);

        this.activity = activity;
        this.profiles = new ArrayList<>();
        this.adapter = new ProfileAdapter();
        this.selectedIndex = 0;

        this.setBackgroundColor(Color.TRANSPARENT);

        // With a screenWidth of 1080 and a margin of 40, rightMargin is (1080 - 160) / 2 = 460,
        // columnMargin is (1080 - 120) / 3 = 320, and lockedWidth is 1080 - 116 = 964.
        int bottomHeight = FeedbackUtils.maxHeight;
        int availableWidth = (int) (FeedbackUtils.screenWidth - ((float) FeedbackUtils.margin * 4.0F));
        int rightMargin = (int) ((float) availableWidth * 0.5);
        int columnMargin = (int) (((float) FeedbackUtils.screenWidth - ((float) FeedbackUtils.margin * 3.0F)) / 3.0F);
        int lockedWidth = (int) ((float) FeedbackUtils.screenWidth - ((float) FeedbackUtils.margin * 2.9F));

        int[] leftBottomRes = { R.string.btn_purchase, R.string.btn_continue };
        // One text size shared by the purchase, continue and secondary buttons, so the longer of
        // the two labels fits a rightMargin-wide button.
        float purchaseDrawW = FeedbackUtils.buttonTextSize(activity, leftBottomRes, rightMargin);

        this.textSizeBase = FeedbackUtils.dp(25);
        float lockedTextSize = (float) this.textSizeBase * 0.9F;
        Typeface lightFont = FontStyle.ROBOTO_LIGHT.getTypeface(activity);

        String lockedMsg = activity.getString(R.string.msg_profile_locked);
        // The locked message starts at 90% of textSizeBase and is fitted to one line of
        // lockedWidth.
        float lockedFontSize = FeedbackUtils.fitTextSize(lockedMsg, lockedTextSize, (float) lockedWidth, lightFont);

        int[] actionLabels = { R.string.btn_new_profile, R.string.btn_rename_profile, R.string.btn_delete_profile };
        // Fitted so the longest of the three labels fits 95% of one column at up to 90% of the button
        // height. The result is capped at 90% of maxHeight and truncated to whole pixels.
        float actionTextRaw = FeedbackUtils.fitTextSize(FeedbackUtils.longestString(activity, actionLabels), (float) FeedbackUtils.buttonHeight * 0.9F, (float) columnMargin * 0.95F, lightFont);
        float actionTextSize = (int) Math.min(actionTextRaw, (double) bottomHeight * 0.9);

        this.titleView = FeedbackUtils.createTitle(R.string.tab_profile_title, activity);
        this.addView(this.titleView);

        // The banner is screenWidth minus three margins wide and 15% of that high, so 960 by 144
        // in the example above.
        int bannerSize = FeedbackUtils.screenWidth - 3 * FeedbackUtils.margin;
        this.bannerView = new ImageView(activity);
        this.bannerView.setId(View.generateViewId());
        this.bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.bannerView.setImageResource(R.mipmap.banner_bottom);
        this.bannerView.setAlpha(0.8F);
        this.bannerView.setOnClickListener(new RateOrClearListener(0, activity));

        RelativeLayout.LayoutParams bannerParams =
                new RelativeLayout.LayoutParams(bannerSize, (int) ((double) bannerSize * 0.15));
        // ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL put the banner at the bottom centre.
        bannerParams.addRule(12);
        bannerParams.addRule(14);

        this.addView(this.bannerView, bannerParams);

        RelativeLayout bottomLayout = new RelativeLayout(activity);
        bottomLayout.setId(View.generateViewId());

        // Full width. The height is set later by updateLockState, and rule 2 (ABOVE) keeps the bar
        // above the banner.
        this.bottomParams = new RelativeLayout.LayoutParams(-1, -2);
        this.bottomParams.addRule(2, this.bannerView.getId());
        // With the banner gone, the bar sits on the parent's bottom.
        this.bottomParams.alignWithParent = true;

        this.addView(bottomLayout, this.bottomParams);

        this.purchaseButton = FeedbackUtils.createButton(activity, R.string.btn_purchase, purchaseDrawW);
        this.purchaseButton.setOnClickListener(new StoreLinkClickListener(0, activity));

        RelativeLayout.LayoutParams purchaseParams =
                new RelativeLayout.LayoutParams(rightMargin, FeedbackUtils.buttonHeight);
        // Purchase sits at the start edge and continue at the end edge, both on the bar's bottom
        // line.
        purchaseParams.addRule(20);
        purchaseParams.addRule(12);
        purchaseParams.setMarginStart((int) ((float) FeedbackUtils.margin * 1.5));

        bottomLayout.addView(this.purchaseButton, purchaseParams);

        this.continueButton = FeedbackUtils.createButton(activity, R.string.btn_continue, purchaseDrawW);
        this.continueButton.setOnClickListener(new ActionClickListener(3, this));

        RelativeLayout.LayoutParams continueParams =
                new RelativeLayout.LayoutParams(rightMargin, FeedbackUtils.buttonHeight);
        continueParams.addRule(21);
        continueParams.addRule(12);
        continueParams.setMarginEnd((int) ((float) FeedbackUtils.margin * 1.5));

        bottomLayout.addView(this.continueButton, continueParams);

        this.secondaryButton = FeedbackUtils.createButton(activity, R.string.btn_continue, purchaseDrawW);
        // The centred button that applies the selected profile. It is shown only in the purchased
        // state.
        this.secondaryButton.setOnClickListener(new ActionClickListener2(3, this));

        RelativeLayout.LayoutParams secondaryParams =
                new RelativeLayout.LayoutParams(rightMargin, FeedbackUtils.buttonHeight);
        secondaryParams.addRule(14);
        secondaryParams.addRule(12);

        bottomLayout.addView(this.secondaryButton, secondaryParams);

        this.lockedText = new TextView(activity);
        this.lockedText.setId(View.generateViewId());
        this.lockedText.setTypeface(lightFont);
        this.lockedText.setTextColor(FeedbackUtils.textColor);
        this.lockedText.setGravity(17);
        this.lockedText.setText(R.string.msg_profile_locked);
        this.lockedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lockedFontSize);

        RelativeLayout.LayoutParams lockedParams =
                new RelativeLayout.LayoutParams(lockedWidth, -2);
        lockedParams.bottomMargin = FeedbackUtils.margin / 2;
        lockedParams.addRule(14);
        // Placed above the continue button with half a margin of gap.
        lockedParams.addRule(2, this.continueButton.getId());

        bottomLayout.addView(this.lockedText, lockedParams);

        this.newProfileButton = new TextView(activity);
        this.newProfileButton.setId(View.generateViewId());
        this.newProfileButton.setTypeface(lightFont);
        this.newProfileButton.setGravity(17);
        this.newProfileButton.setText(R.string.btn_new_profile);
        this.newProfileButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
        this.newProfileButton.setOnClickListener(new AddEntryClickListener(this, activity));

        RelativeLayout.LayoutParams newProfileParams =
                new RelativeLayout.LayoutParams(columnMargin, FeedbackUtils.buttonHeight);
        // The new, rename and delete labels fill three columnMargin-wide cells at start, centre
        // and end, all above the secondary button.
        newProfileParams.addRule(20);
        newProfileParams.addRule(2, this.secondaryButton.getId());
        newProfileParams.setMarginStart((int) ((float) FeedbackUtils.margin * 1.1));
        newProfileParams.bottomMargin = FeedbackUtils.margin / 2;

        bottomLayout.addView(this.newProfileButton, newProfileParams);

        this.renameButton = new TextView(activity);
        this.renameButton.setId(View.generateViewId());
        this.renameButton.setTypeface(lightFont);
        this.renameButton.setGravity(17);
        this.renameButton.setText(R.string.btn_rename_profile);
        this.renameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
        this.renameButton.setOnClickListener(new EditEntryClickListener(this, activity));

        RelativeLayout.LayoutParams renameParams =
                new RelativeLayout.LayoutParams(columnMargin, FeedbackUtils.buttonHeight);
        renameParams.addRule(14);
        renameParams.addRule(2, this.secondaryButton.getId());
        renameParams.bottomMargin = FeedbackUtils.margin / 2;

        bottomLayout.addView(this.renameButton, renameParams);

        this.deleteButton = new TextView(activity);
        this.deleteButton.setId(View.generateViewId());
        this.deleteButton.setTypeface(lightFont);
        this.deleteButton.setGravity(17);
        this.deleteButton.setText(R.string.btn_delete_profile);
        this.deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
        this.deleteButton.setOnClickListener(new MultiActionClickListener2(this, activity, 1));

        RelativeLayout.LayoutParams deleteParams =
                new RelativeLayout.LayoutParams(columnMargin, FeedbackUtils.buttonHeight);
        deleteParams.addRule(21);
        deleteParams.addRule(2, this.secondaryButton.getId());
        deleteParams.setMarginEnd((int) ((float) FeedbackUtils.margin * 1.1));
        deleteParams.bottomMargin = FeedbackUtils.margin / 2;

        bottomLayout.addView(this.deleteButton, deleteParams);

        RelativeLayout.LayoutParams listParams =
                new RelativeLayout.LayoutParams(-1, -1);
        // The list fills the space between the title and the bottom bar, with half a margin above
        // and below.
        listParams.addRule(3, this.titleView.getId());
        listParams.addRule(2, bottomLayout.getId());

        int listMarginH = FeedbackUtils.margin / 2;
        listParams.setMargins(0, listMarginH, 0, listMarginH);

        this.listView = new ListView(activity);
        this.listView.setId(View.generateViewId());
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);
        this.listView.setAdapter(this.adapter);
        this.listView.setLayoutParams(listParams);
        // CHOICE_MODE_SINGLE with an empty StateListDrawable as selector, so the adapter's text
        // colour alone marks the selected row. Overscroll is turned off.
        this.listView.setChoiceMode(1);
        this.listView.setSelector(new StateListDrawable());
        this.listView.setOverScrollMode(2);
        this.listView.setOnItemClickListener(new ProfileItemClickListener(this));

        this.addView(this.listView, listParams);
    }

    /**
     * Without premium only index 0 is accepted. Any other index opens LockedDialog and leaves the
     * selection unchanged. An accepted index is stored and persisted, rename and delete are dimmed
     * for built-in profiles, and the adapter redraws the rows. scroll smooth-scrolls the list to
     * the row. index must lie inside profiles.
     */
    public final void selectProfile(final int index, final boolean scroll) {
        MainActivity act = this.activity;

        if (index == 0 || PreferenceHelper.isPremium(act)) {
            this.selectedIndex = index;
            PreferenceHelper.putInt(index, act, "state_profile_row");
            boolean isBuiltIn = this.profiles.get(this.selectedIndex).builtIn;

            int type_color = this.profileType.color();

            int renameProfileColor;
            if (isBuiltIn) {
                renameProfileColor = DIM_COLOR;
            } else {
                renameProfileColor = type_color;
            }

            this.renameButton.setTextColor(renameProfileColor);

            int deleteProfileColor;
            if (isBuiltIn) {
                deleteProfileColor = DIM_COLOR;
            } else {
                deleteProfileColor = type_color;
            }
            this.deleteButton.setTextColor(deleteProfileColor);
            this.adapter.notifyDataSetChanged();

            if (scroll) {
                this.listView.smoothScrollToPosition(this.selectedIndex);
            }
        } else {
            new LockedDialog(act).show();
        }
    }

    /**
     * Loads the exercise's profiles and selects the stored row, or row 0 when that row is gone or
     * locked, then shows the buttons for the purchase state.
     */
    public final void refresh() {
        this.profiles = ProfileStore.getProfiles(this.activity, this.profileType);
        int row = PreferenceHelper.getInt(0, this.activity, "state_profile_row");
        if (row >= this.profiles.size() || !PreferenceHelper.isPremium(this.activity)) {
            row = 0;
        }
        this.selectProfile(row, false);
        this.updateLockState();
    }

    public final void updateLockState() {
        int index = PowerApp.t;

        boolean purchased = PreferenceHelper.isPremium(this.activity);
        BaseAdapter adapter = this.adapter;
        ImageView banner = this.bannerView;
        TextView deleteButton = this.deleteButton;
        TextView renameButton = this.renameButton;
        TextView newProfileButton = this.newProfileButton;
        View secondaryButton = this.secondaryButton;
        View lockedText = this.lockedText;
        View continueButton = this.continueButton;
        View purchaseButton = this.purchaseButton;
        RelativeLayout.LayoutParams bottomParams = this.bottomParams;

        if (purchased) {
            // Two button rows plus half a margin. With a buttonHeight of 120 and a margin of 40
            // this gives 260.
            bottomParams.height = 2 * FeedbackUtils.buttonHeight + FeedbackUtils.margin / 2;

            purchaseButton.setVisibility(GONE);
            continueButton.setVisibility(GONE);
            lockedText.setVisibility(GONE);

            secondaryButton.setVisibility(VISIBLE);
            newProfileButton.setVisibility(VISIBLE);
            renameButton.setVisibility(VISIBLE);
            deleteButton.setVisibility(VISIBLE);

            // Guarded so an empty or shorter list skips recolouring instead of throwing.
            if (this.selectedIndex < this.profiles.size()) {
                Profile selected = this.profiles.get(this.selectedIndex);
                int type_color = this.profileType.color();

                int renameProfileColor;
                if (selected.builtIn) {
                    renameProfileColor = DIM_COLOR;
                } else {
                    renameProfileColor = type_color;
                }
                renameButton.setTextColor(renameProfileColor);

                int deleteProfileColor;
                if (selected.builtIn) {
                    deleteProfileColor = DIM_COLOR;
                } else {
                    deleteProfileColor = type_color;
                }
                deleteButton.setTextColor(deleteProfileColor);
            }

            // With the banner gone, the bar drops to the parent's bottom, raised by 1.5 margins.
            banner.setVisibility(GONE);
            bottomParams.bottomMargin = (int) ((float) FeedbackUtils.margin * 1.5);

            adapter.notifyDataSetChanged();
            this.invalidate();
        } else {
            // One button row, plus textSizeBase for the locked message, plus half a margin.
            bottomParams.height = FeedbackUtils.buttonHeight + this.textSizeBase + FeedbackUtils.margin / 2;

            purchaseButton.setVisibility(VISIBLE);
            continueButton.setVisibility(VISIBLE);
            lockedText.setVisibility(VISIBLE);

            secondaryButton.setVisibility(GONE);
            newProfileButton.setVisibility(GONE);
            renameButton.setVisibility(GONE);
            deleteButton.setVisibility(GONE);

            banner.setVisibility(VISIBLE);
            // No extra margin is needed, since the bar sits on top of the banner.
            bottomParams.bottomMargin = 0;

            adapter.notifyDataSetChanged();
            this.invalidate();
        }
    }

    /**
     * Reads profiles and selectedIndex live, so notifyDataSetChanged must follow any change to
     * either.
     */
    public final class ProfileAdapter extends BaseAdapter {
        public final ProfileView owner = ProfileView.this;

        @Override
        public final int getCount() {
            return ProfileView.this.profiles.size();
        }

        @Override
        public final Object getItem(final int position) {
            return ProfileView.this.profiles.get(position);
        }

        @Override
        public final long getItemId(final int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent) {
            MainActivity act = activity;
            View row = convertView;

            // A recycled row is reused, and a new one is inflated only when none is passed in.
            if (convertView == null) {
                row = LayoutInflater.from(act).inflate(R.layout.profile_list_row, null);
            }

            Profile profile = ProfileView.this.profiles.get(position);

            TextView profileName = row.findViewById(R.id.profileName);

            // The selected row gets full textColor, and every other row gets DIM_COLOR.
            int color = ProfileView.this.selectedIndex == position
                    ? FeedbackUtils.textColor : DIM_COLOR;
            profileName.setTextColor(color);

            Typeface font = FontStyle.ROBOTO_LIGHT.getTypeface(act);
            profileName.setTypeface(font);

            // START | CENTER_VERTICAL.
            profileName.setGravity(8388627);
            profileName.setText(profile.name);

            int nameSize = FeedbackUtils.dp(25);
            int rightPadding = FeedbackUtils.dp(35);
            int bottomPadding = FeedbackUtils.dp(15);

            profileName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) nameSize);
            // 35dp of padding at both sides and 15dp at the bottom.
            profileName.setPadding(rightPadding, 0, rightPadding, bottomPadding);

            return row;
        }
    }
}
