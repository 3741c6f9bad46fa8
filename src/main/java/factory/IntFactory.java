package factory;

import androidx.lifecycle.e0_2;

import render.FilterCloseListener;
import render.ExerciseDetailsBuilder;

import keys.EventDeselectCallback;

public class IntFactory implements FilterCloseListener {



    public IntFactory() {
    }



    @Override
    public Object create(ExerciseDetailsBuilder exerciseDetailsBuilder, e0_2 props) {
        // The LEVEL value is unboxed, so a null value would throw NullPointerException here.
        return new styles.LevelStyle(exerciseDetailsBuilder.theme, EventDeselectCallback.LEVEL.get(props).intValue());
    }
}
