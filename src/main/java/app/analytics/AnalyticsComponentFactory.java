/*
 * Builds the Firebase analytics connector component by handing the component lookup straight to
 * the registrar's factory method; the stateless creator is shared through INSTANCE.
 */
package app.analytics;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import app.components.ComponentCreator;
import app.components.ComponentLookup;

public final class AnalyticsComponentFactory implements ComponentCreator
{
    public static final AnalyticsComponentFactory INSTANCE = new AnalyticsComponentFactory();

    @Override
    public final Object create(ComponentLookup container)
    {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }
}
