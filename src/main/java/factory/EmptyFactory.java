/*
 * Factory whose create returns a new EmptyStyle on every call, without reading the builder or the
 * props.
 */
package factory;

import androidx.lifecycle.e0_2;

import render.FilterCloseListener;
import render.ExerciseDetailsBuilder;

public class EmptyFactory implements FilterCloseListener {



    public EmptyFactory() {
    }



    @Override
    public Object create(ExerciseDetailsBuilder exerciseDetailsBuilder, e0_2 props) {
        return new styles.EmptyStyle();
    }
}
