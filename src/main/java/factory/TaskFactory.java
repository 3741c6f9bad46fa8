/*
 * Factory whose create builds an object picked by the type given at construction.
 */
package factory;

import androidx.lifecycle.e0_2;

import render.FilterCloseListener;
import render.ExerciseDetailsBuilder;

import keys.EventDeselectCallback;

import styles.EventRatingViewModel;

public class TaskFactory implements FilterCloseListener {



    // Selects which object create() builds.
    public final int type;

    public TaskFactory(int type) {
        this.type = type;
    }



    @Override
    public Object create(ExerciseDetailsBuilder exerciseDetailsBuilder, e0_2 props) {
        // Type 0 builds ModeStyle with argument 0, where DescriptorFactory passes 1; any other
        // type builds EventRatingViewModel from the theme, the DETAIL value read from props and
        // the builder's options.
        switch (type) {
            case 0 : {
                return new styles.ModeStyle(exerciseDetailsBuilder.theme, 0);
            }
            default : {
                return new EventRatingViewModel(exerciseDetailsBuilder.theme, EventDeselectCallback.DETAIL.get(props), exerciseDetailsBuilder.options);
            }
        }

    }
}
