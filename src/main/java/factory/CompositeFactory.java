package factory;

import androidx.lifecycle.e0_2;

import render.FilterCloseListener;
import render.ExerciseDetailsBuilder;

import keys.EventDeselectCallback;

import styles.NumberStyle;

public class CompositeFactory implements FilterCloseListener {



    public CompositeFactory() {
    }



    @Override
    public Object create(ExerciseDetailsBuilder exerciseDetailsBuilder, e0_2 props) {
        // Compared by reference with BULLET; any other item type, null included, is treated as
        // numbered.
        if (EventDeselectCallback.ItemType.BULLET == EventDeselectCallback.ITEM_TYPE.get(props)) {
            return new styles.BulletStyle(exerciseDetailsBuilder.theme, EventDeselectCallback.BULLET_LEVEL.get(props).intValue());
        }
        // Numbered items get their number followed by a dot and a non-breaking space.
        return new NumberStyle(exerciseDetailsBuilder.theme,
                String.valueOf(EventDeselectCallback.ITEM_NUMBER.get(props)) + "." + '\u00a0');
    }
}
