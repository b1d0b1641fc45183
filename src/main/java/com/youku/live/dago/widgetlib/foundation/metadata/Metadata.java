/*
 * Provides two adapters for settings. Invoker caches a value only after its executor accepts it,
 * while Caller reads through its acquirer on every get and keeps nothing.
 */
package com.youku.live.dago.widgetlib.foundation.metadata;

public class Metadata {
    public static class Invoker<T> {

        private Executor<T> executor;
        private T value;

        public Invoker(Executor<T> executor) {
            this.executor = executor;
        }

        /**
         * If invoke returns false the previous value stays, so get returns null until the first
         * successful set.
         */
        public void set(T newValue) {
            boolean isSuccess = executor.invoke(newValue);
            if (isSuccess) {
                this.value = newValue;
            }
        }

        public T get() {
            return this.value;
        }

        public interface Executor<T> {
            boolean invoke(T newValue);
        }
    }

    public static class Caller<T> {
        private Acquirer<T> acquirer;

        public Caller(Acquirer<T> acquirer) {
            this.acquirer = acquirer;
        }

        public T get() {
            return this.acquirer.invoke();
        }
        public interface Acquirer<T> {
            T invoke();
        }
    }
}
