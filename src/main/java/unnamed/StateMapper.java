package unnamed;

public interface StateMapper<Input, Output> extends StateBase {

}
