/*
 * Factory whose create returns a style object picked by the type given at construction, built from
 * the theme of the passed builder.
 */
package factory;

import androidx.lifecycle.e0_2;

import render.FilterCloseListener;
import render.ExerciseDetailsBuilder;

public class DescriptorFactory implements FilterCloseListener {



    // Selects which object create() builds.
    public final int type;

    public DescriptorFactory(int type) {
        this.type = type;
    }



    @Override
    public Object create(ExerciseDetailsBuilder exerciseDetailsBuilder, e0_2 props) {
        // Type 0 yields DescriptorStyle; any other value yields ModeStyle with argument 1.
        switch (type) {
            case 0 : {
                return new styles.DescriptorStyle(exerciseDetailsBuilder.theme);
            }
            default : {
                return new styles.ModeStyle(exerciseDetailsBuilder.theme, 1);
            }
        }

    }
}
