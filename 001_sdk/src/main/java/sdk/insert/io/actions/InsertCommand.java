package sdk.insert.io.actions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

import sdk.insert.io.actions.InsertCommandsEventBus.Parameter;

/**
 * A message on the command bus: from a source to a destination (ids; "any" matches all in a
 * filter), with an action, an event type and parameters.
 */
public final class InsertCommand {
    public static final String ANY = "any";
    private final String name;
    private final String sourceId;
    private final String destinationId;
    private final InsertCommandAction action;
    private final InsertCommandEventType eventType;
    private final InsertCommandScope scope;
    private List<Parameter> parameters;

    public InsertCommand(String name, String sourceId, String destinationId, InsertCommandAction action,
                         InsertCommandEventType eventType, InsertCommandScope scope, List<Parameter> parameters) {
        this.name = name;
        this.sourceId = sourceId;
        this.destinationId = destinationId;
        this.action = action;
        this.eventType = eventType;
        this.scope = scope;
        this.parameters = parameters;
    }

    /**
     * A predicate for the bus. "any" (ids) and the ANY constants match every value.
     */
    public static Func1<InsertCommand, Boolean> createFilter(final String sourceId, final String destinationId,
                                                              final InsertCommandAction action,
                                                              final InsertCommandEventType eventType,
                                                              final InsertCommandScope scope) {
        return new Func1<InsertCommand, Boolean>() {
            @Override
            public Boolean call(InsertCommand c) {
                return c != null
                        && (ANY.equals(sourceId) || sourceId.equals(c.sourceId))
                        && (ANY.equals(destinationId) || destinationId.equals(c.destinationId))
                        && (action == InsertCommandAction.INSERT_COMMAND_ACTION_ANY || action == c.action)
                        && (eventType == InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY || eventType == c.eventType)
                        && (scope == InsertCommandScope.INSERT_COMMAND_SCOPE_ANY || scope == c.scope);
            }
        };
    }

    public String getDestinationId() {
        return destinationId;
    }

    public InsertCommandAction getAction() {
        return action;
    }

    public InsertCommandEventType getEventType() {
        return eventType;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }

    /**
     * The value of the first parameter with that name, or null.
     */
    public String getParameterValue(String parameterName) {
        if (parameters != null) {
            for (Parameter p : parameters) {
                if (parameterName.equals(p.getParameterName())) {
                    return p.getParameterValue();
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "InsertCommand{" + name + ", " + sourceId + " -> " + destinationId + ", " + action + ", " + eventType
                + ", " + parameters + "}";
    }

    public enum InsertCommandScope {
        INSERT_COMMAND_SCOPE_ANY
    }

    public static final class Builder {
        private final InsertCommandAction action;
        private final InsertCommandEventType eventType;
        private final List<Parameter> parameters = new ArrayList<>();
        private String sourceId = ANY;
        private String destinationId = ANY;

        public Builder(InsertCommandAction action, InsertCommandEventType eventType) {
            this.action = action;
            this.eventType = eventType;
        }

        public Builder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setDestinationId(String destinationId) {
            this.destinationId = destinationId;
            return this;
        }

        public Builder addParameter(Parameter parameter) {
            parameters.add(parameter);
            return this;
        }

        public InsertCommand build() {
            return new InsertCommand(String.valueOf(action), sourceId, destinationId, action, eventType,
                    InsertCommandScope.INSERT_COMMAND_SCOPE_ANY, parameters);
        }
    }
}
