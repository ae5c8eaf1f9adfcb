package sdk.insert.io.network;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import rx.Observable;

import sdk.insert.io.actions.InsertCommandsEventBus.Parameter;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.reactive.observers.ActionObserver;

/**
 * One action of the setup answer: the backend asks for a value the app gave the SDK,
 * {"name": "pushId" | "userId" | "userAttr"}. Invoking it puts the value on the command bus for
 * SetupManager to send back.
 */
class SetupAction {
    final boolean mIsInitSetupAction;
    final int mId;
    private final String name;

    SetupAction(JsonObject action, boolean isInitSetupAction) {
        this(action, isInitSetupAction, 0);
    }

    SetupAction(JsonObject action, boolean isInitSetupAction, int id) {
        mIsInitSetupAction = isInitSetupAction;
        mId = id;
        name = action != null && action.has("name") ? action.get("name").getAsString() : null;
    }

    void invoke() {
        Observable<Boolean> run = Observable.just(true);
        if ("pushId".equals(name)) {
            run.filter(new SetupPassFunc(this)).subscribe(ActionObserver.create(new SetupPushIdAction(this)));
        } else if ("userId".equals(name)) {
            run.filter(new SetupIdentityFunc(this)).subscribe(ActionObserver.create(new SetupUserIdAction(this)));
        } else if ("userAttr".equals(name)) {
            run.filter(new SetupFilterFunc(this)).subscribe(ActionObserver.create(new SetupUserAttributesAction(this)));
        } else {
            InsertLogger.w("Unknown setup action: " + name);
        }
    }

    /**
     * The answer: the value under the action's name.
     */
    List<Parameter> createResponseParam(String value) {
        return Collections.singletonList(new Parameter(name, "String", value));
    }
}
