package app.pushups.view;

import android.view.View;
import android.widget.AdapterView;

import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;

/**
 * A tap on an exercise of the grid page opens that exercise; applyApp also shows the tab screen.
 */
public final class ExerciseClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public ExerciseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.applyApp((Exercise) parent.getItemAtPosition(position));
    }
}
