/*
 * Factory whose create returns a style object picked by the int passed to the constructor and
 * stored as type.
 */
package factory;

import androidx.lifecycle.e0_2;

import render.FilterCloseListener;
import render.ExerciseDetailsBuilder;

import styles.DefaultItemStyle;

public class ItemFactory implements FilterCloseListener {



    // Selects which object create() builds.
    public final int type;

    public ItemFactory(int signinMask) {
        this.type = signinMask;
    }



    @Override
    public Object create(ExerciseDetailsBuilder exerciseDetailsBuilder, e0_2 props) {
        // Type 0 yields ItemStyle on the builder's theme; any other value yields a
        // DefaultItemStyle that takes no arguments.
        switch (type) {
            case 0 : {
                return new styles.ItemStyle(exerciseDetailsBuilder.theme);
            }
            default : {
                return new DefaultItemStyle();
            }
        }

    }
}
