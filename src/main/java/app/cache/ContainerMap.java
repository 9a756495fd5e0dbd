package app.cache;

/** The set of virtual view ids that an autofill session currently shows. */
public final class ContainerMap {
}
