/*
 * Feeds a grid with one cell per entry of exercises; the three arrays line up by position, giving
 * each cell its exercise, picture and name. getView reuses a recycled ExerciseCell when handed one
 * and sets only the picture and name, since size, layout and styling are fixed when a cell is
 * built. A tap hands getItem's Exercise to ExerciseClickListener.
 */
package app.pushups.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import ui.FeedbackUtils;
import ui.FontStyle;

/**
 * The exercises of the grid page, one cell each: the exercise's picture under its name. The picture
 * is imageHeight tall, taller than the itemHeight cell, so ParallaxScrollListener can shift it.
 */
public final class ExerciseGridAdapter extends BaseAdapter {
    public final MainActivity activity;
    public final int itemHeight;
    public final int imageHeight;

    /**
     * Parallel arrays: index i of each describes the same cell. getCount reads only this array's
     * length, so images and names need at least as many entries or getView throws.
     */
    private final Exercise[] exercises = { Exercise.PUSHUPS };
    private final int[] images = { R.mipmap.img_test_pushups };
    private final int[] names = { R.string.tab_moreapps_pushups };

    public ExerciseGridAdapter(MainActivity activity, int itemHeight, int imageHeight) {
        this.activity = activity;
        this.itemHeight = itemHeight;
        this.imageHeight = imageHeight;
    }

    @Override
    public int getCount() {
        return exercises.length;
    }

    @Override
    public Object getItem(int position) {
        return exercises[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // instanceof is false for null too, so a missing or foreign convertView gets a new cell.
        ExerciseCell cell = convertView instanceof ExerciseCell ? (ExerciseCell) convertView : new ExerciseCell();
        cell.image.setImageResource(images[position]);
        cell.name.setText(names[position]);
        return cell;
    }

    public final class ExerciseCell extends RelativeLayout {
        public final ParallaxImageView image;
        public final TextView name;

        public ExerciseCell() {
            super(activity);
            // AbsListView.LayoutParams because an AdapterView parent lays the cell out; every cell
            // is full width and exactly itemHeight tall.
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

            // The picture is centred on the cell; the part the cell hides is the span it shifts
            // in.
            image = new ParallaxImageView(activity, 0, Math.max(0, imageHeight - itemHeight));
            // CENTER_CROP fills the taller view without stretching, trimming the picture where its
            // shape differs.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
            // With imageHeight 300 and itemHeight 200 the picture overhangs 50 px above and 50
            // below, a shift span of 100.
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(image, imageParams);

            name = new TextView(activity);
            name.setTextColor(FeedbackUtils.textColor);
            name.setTypeface(FontStyle.ROBOTO_BOLD.getTypeface(activity));
            name.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, FeedbackUtils.textSize);
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Bottom-left corner, inset by the shared margin; added after the image so it draws on
            // top of it.
            nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            nameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            nameParams.setMargins(FeedbackUtils.margin, 0, 0, FeedbackUtils.margin);
            addView(name, nameParams);
        }
    }
}
