/*
 * Lazily created singleton that discovers component classes listed in a metadata Bundle and
 * creates each one once, after its dependencies. Method a keeps the keys whose value equals a
 * string resource and whose class is assignable to b_2, then calls b for each. Method b builds a
 * class through its no-argument constructor and first recurses into every class the instance lists
 * in a(). It stores the value of the instance's b(context) in the map a and returns that cached
 * value on later calls. The set passed down detects cycles.
 */
package g2;

import E1.o_2;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class a_2 {
   /**
    * volatile makes the double-checked locking in c publish a fully constructed instance to other
    * threads.
    */
   public static volatile a_2 d;
   public static final Object e;
   public final Context c;
   public final HashSet b;
   public final HashMap a;

   public a_2(Context context) {
      // Holds the application context, so the singleton keeps no reference to an activity or other
      // short-lived context passed in.
      this.c = context.getApplicationContext();
      this.b = new HashSet();
      this.a = new HashMap();
   }

   public static a_2 c(Context context) {
      if(d == null) {
         Object lock = e;
         synchronized(lock) {
            if(d == null) {
               d = new a_2(context);
            }
         }
      }

      return d;
   }

   public final void a(Bundle metadata) {
      String moduleName = this.c.getString(2131689501);
      if(metadata != null) {
         HashSet results;
         Iterator iterator;
         try {
            // One set is shared by all b calls below; each component leaves it once it finishes,
            // so it holds only the chain currently being built.
            results = new HashSet();
            iterator = metadata.keySet().iterator();

            // Collect every metadata entry whose value marks it as an initializer class
            while(iterator.hasNext()) {
               String key = (String)iterator.next();
               if(moduleName.equals(metadata.getString(key, (String)null))) {
                  Class component = Class.forName(key);
                  if(b_2.class.isAssignableFrom(component)) {
                     this.b.add(component);
                  }
               }
            }
         } catch (ClassNotFoundException exception) {
            // A key naming no loadable class aborts discovery; classes added to b before it stay
            // there.
            throw new o_2(exception);
         }

         iterator = this.b.iterator();

         while(iterator.hasNext()) {
            Class cls = (Class)iterator.next();
            this.b(cls, results);
         }

      }
   }

   public final Object b(Class component, HashSet initializingStack) {
      boolean isTracingEnabled = h2.a_2.a();

      Object result;
      try {
         if(isTracingEnabled) {
            y3.a_2.n(component.getSimpleName());
         }

         // If A lists B and B lists A, A is in the set when B recurses into it, so this throws
         // instead of recursing forever.
         if(initializingStack.contains(component)) {
            throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
         }

         if(!this.a.containsKey(component)) {
            initializingStack.add(component);

            try {
               b_2 initializer = (b_2)component.getDeclaredConstructor((Class[])null).newInstance((Object[])null);
               List dependencies = initializer.a();
               if(!dependencies.isEmpty()) {
                  Iterator iterator = dependencies.iterator();

                  // Dependencies are initialized before the component itself
                  while(iterator.hasNext()) {
                     Class dependency = (Class)iterator.next();
                     if(!this.a.containsKey(dependency)) {
                        this.b(dependency, initializingStack);
                     }
                  }
               }

               result = initializer.b(this.c);
               // Removal and caching happen only after b(context) returns, so a failed component
               // is never cached and is retried on a later call.
               initializingStack.remove(component);
               this.a.put(component, result);
            } catch (Throwable throwable) {
               // Also wraps exceptions from nested calls, so a cycle's IllegalStateException
               // reaches the caller wrapped once per level of recursion.
               throw new o_2(throwable);
            }
         } else {
            result = this.a.get(component);
         }
      } finally {
         Trace.endSection();
      }

      return result;
   }

   static {
      e = new Object();
   }
}
