package sdk.insert.io.actions;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import sdk.insert.io.reactive.observers.ActionObserver;

/**
 * The bus every insert command travels on. Commands go out to whoever subscribes at that moment;
 * nothing is replayed.
 */
public final class InsertCommandsEventBus {
    private static InsertCommandsEventBus instance;
    private final Subject<InsertCommand, InsertCommand> bus = PublishSubject.<InsertCommand>create().toSerialized();

    private InsertCommandsEventBus() {
    }

    public static synchronized InsertCommandsEventBus getInstance() {
        if (instance == null) {
            instance = new InsertCommandsEventBus();
        }
        return instance;
    }

    void post(InsertCommand command) {
        bus.onNext(command);
    }

    public Observable<InsertCommand> getCommandEventBus() {
        return bus.asObservable();
    }

    public Subscription subscribe(Func1<InsertCommand, Boolean> filter, Action1<InsertCommand> action) {
        return bus.filter(filter).subscribe(ActionObserver.create(action));
    }

    public Subscription subscribe(Observable.Transformer<InsertCommand, InsertCommand> transformer,
                                  Func1<InsertCommand, Boolean> filter, Action1<InsertCommand> action) {
        return bus.compose(transformer).filter(filter).subscribe(ActionObserver.create(action));
    }

    /**
     * A named value a command carries; the value is text and valueType names its kind ("boolean",
     * "long", "int", "String").
     */
    public static final class Parameter {
        private final String name;
        private final String valueType;
        private final String value;

        public Parameter(String name, String valueType, String value) {
            this.name = name;
            this.valueType = valueType;
            this.value = value;
        }

        public String getParameterName() {
            return name;
        }

        public String getValueType() {
            return valueType;
        }

        public String getParameterValue() {
            return value;
        }

        @Override
        public String toString() {
            return name + "(" + valueType + ")=" + value;
        }
    }
}
