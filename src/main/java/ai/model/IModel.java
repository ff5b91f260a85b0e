package ai.model;

/**
 * A model of the analyser's parameters.
 */
public interface IModel {
}
