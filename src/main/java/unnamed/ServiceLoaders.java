/*
 * Each call returns a one-element iterator holding a new Android exception pre-handler or main
 * dispatcher factory. Any Throwable thrown while building it, Errors included, is rethrown as
 * ServiceConfigurationError, keeping its message and cause.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

// Fixed service providers, used in place of a ServiceLoader lookup.
public final class ServiceLoaders {
   public static Iterator loadExceptionHandlers() {
      try {
         // The cast types the list element as the service interface rather than the concrete
         // class.
         return Arrays.asList((CoroutineExceptionHandler)(new AndroidExceptionPreHandler())).iterator();
      } catch (Throwable e) {
          throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }

   public static Iterator loadDispatcherFactories() {
      try {
         return Arrays.asList((MainDispatcherFactory)(new AndroidDispatcherFactory())).iterator();
      } catch (Throwable e) {
          throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }
}
