package files;

/**
 * What a file was made for.
 */
public interface FileSpec {
}
