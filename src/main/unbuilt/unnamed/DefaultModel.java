/*
 * Declares no members, so all of its behaviour comes from BaseModel.
 */
package unnamed;

public class DefaultModel extends BaseModel {
}
