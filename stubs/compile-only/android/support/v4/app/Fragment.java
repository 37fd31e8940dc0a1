package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, for the build only: ARouter's route processor looks this
 * type up before it will run. javac finds it on the source path and makes no class of it (see the pom).
 */
public class Fragment {
}
