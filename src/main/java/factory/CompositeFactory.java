/*
 * Span factory for list items: reads the item type from the render props and returns either a
 * bullet span at the item's level or a numbered span.
 */
package factory;

import io.noties.markwon.RenderProps;

import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;

import io.noties.markwon.core.CoreProps;

import io.noties.markwon.core.spans.OrderedListItemSpan;

public class CompositeFactory implements SpanFactory {



    public CompositeFactory() {
    }



    @Override
    public Object getSpans(MarkwonConfiguration exerciseDetailsBuilder, RenderProps props) {
        // Any type other than BULLET is treated as numbered; item number 3, for example, yields
        // the marker 3. followed by the space.
        if (CoreProps.ListItemType.BULLET == CoreProps.LIST_ITEM_TYPE.get(props)) {
            return new io.noties.markwon.core.spans.BulletListItemSpan(exerciseDetailsBuilder.theme(), CoreProps.BULLET_LIST_ITEM_LEVEL.get(props).intValue());
        }
        // Numbered items get their number followed by a dot and a non-breaking space.
        return new OrderedListItemSpan(exerciseDetailsBuilder.theme(),
                String.valueOf(CoreProps.ORDERED_LIST_ITEM_NUMBER.get(props)) + "." + '\u00a0');
    }
}
