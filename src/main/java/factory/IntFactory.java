/*
 * Span factory that returns a new HeadingSpan built from the configuration's theme and the heading
 * level stored in the render props.
 */
package factory;

import io.noties.markwon.RenderProps;

import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;

import io.noties.markwon.core.CoreProps;

public class IntFactory implements SpanFactory {



    public IntFactory() {
    }



    @Override
    public Object getSpans(MarkwonConfiguration exerciseDetailsBuilder, RenderProps props) {
        return new io.noties.markwon.core.spans.HeadingSpan(exerciseDetailsBuilder.theme(), CoreProps.HEADING_LEVEL.get(props).intValue());
    }
}
