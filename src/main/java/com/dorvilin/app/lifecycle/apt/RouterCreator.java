/*
 * Generates the Java source text of one router class from lists of path and service descriptions
 * gathered by RouterProcessor. generateJavaCode writes a fixed package header and a final class
 * with a private constructor, then one static method per PathBuilder and one per ServiceBuilder,
 * in list order. Each builder supplies its own method name and body text, and RouterCreator wraps
 * them in a signature. getProxyClassFullName must name the same package and class that
 * generateJavaCode writes, because the processor creates the source file under that name.
 */
package com.dorvilin.app.lifecycle.apt;

import java.util.List;

public class RouterCreator {

    /**
     * Simple name of the generated class, taken from the RouterName value; it is used both in the
     * class header and in the file name.
     */
    private String className;

    /**
     * Both lists must be non-null, because generateJavaCode calls isEmpty on them; an empty list
     * simply contributes no methods.
     */
    private List<PathBuilder> pathList;
    private List<ServiceBuilder> serviceList;

    public RouterCreator(String className, List<PathBuilder> pathList, List<ServiceBuilder> serviceList) {
        this.className = className;
        this.pathList = pathList;
        this.serviceList = serviceList;
    }

    /**
     * Emits a method returning EasyRouter. The signature lists the path's String parameters only
     * when hasParams finds at least one non-empty name, which is also the precondition
     * getParamsValue needs.
     */
    private String generatePathMethod(PathBuilder pathBuilder) {
        StringBuilder tv = new StringBuilder();
        // The same flag is passed to getMethodContent so the body forwards the parameters only
        // when the signature declares them.
        if (pathBuilder.hasParams()) {
            tv.append("    public static EasyRouter ");
            tv.append(pathBuilder.getMethodName());
            tv.append("(" + pathBuilder.getParamsValue() + "){\n");
            tv.append("        ");
            tv.append(pathBuilder.getMethodContent(true));
            tv.append("    }\n\n");
        } else {
            tv.append("    public static EasyRouter ");
            tv.append(pathBuilder.getMethodName());
            tv.append("(){\n");
            tv.append("        ");
            tv.append(pathBuilder.getMethodContent(false));
            tv.append("    }\n\n");
        }
        return tv.toString();
    }


    /**
     * Emits a parameterless method whose return type is the service type named in the annotation.
     */
    private String generateServiceMethod(ServiceBuilder builder) {
        StringBuilder tv = new StringBuilder();
        tv.append("    public final static ");
        tv.append(builder.serviceName);
        tv.append(" ");
        tv.append(builder.getMethodName());
        tv.append("(){\n");
        tv.append("        ");
        tv.append(builder.getMethodContent());
        tv.append("    }\n\n");
        return tv.toString();
    }

    /**
     * Methods appear in list order: all path methods first, then all service methods.
     */
    public String generateJavaCode() {
        StringBuilder tv = new StringBuilder();
        // 生成包名
        tv.append("package ");
        tv.append("com.dorvilin.router").append(";\n\n");
        tv.append("import com.dorvilin.base.frame.easyrouter.EasyRouter;\n\n");
        tv.append("import com.dorvilin.base.frame.easyrouter.IEasyProvider;\n\n");
        // 生成类名 public final class ClassName {
        tv.append("public final class ");
        tv.append(className).append(" {\n\n");
        tv.append("  private ");
        tv.append(className).append("() {}\n\n");
        if (!pathList.isEmpty()) {
            for (PathBuilder pathBuilder : pathList) {
                tv.append(generatePathMethod(pathBuilder));
            }
        }

        if (!serviceList.isEmpty()) {
            for (ServiceBuilder serviceBuilder : serviceList) {
                tv.append(generateServiceMethod(serviceBuilder));
            }
        }
        tv.append("\n}");
        return tv.toString();
    }

    /**
     * Has to stay in step with the package string written by generateJavaCode, or the file name
     * and the declared class would differ.
     */
    public String getProxyClassFullName() {
        return "com.dorvilin.router" + "." + className;
    }


    /**
     * Describes one RouterPath field: value is the field's constant route string, and the other
     * fields carry the annotation's attributes.
     */
    public static class PathBuilder {

        private String value;

        private String filedName;

        private String methodName;

        /**
         * Emitted unchanged as the argument of withInt(EasyRouter.KEY_EXTRA, ...) on every path.
         */
        private int extras;

        private String fragment;

        /**
         * Read as alternating key and value entries, each pair becoming one withString call.
         */
        private String[] transfer;

        /**
         * Names of String parameters that become both the generated method's parameters and extra
         * keys with the same names.
         */
        private String[] params;

        public PathBuilder setExtras(int extras) {
            this.extras = extras;
            return this;
        }

        public PathBuilder setFiledName(String filedName) {
            this.filedName = filedName;
            return this;
        }

        public PathBuilder setFragment(String fragment) {
            this.fragment = fragment;
            return this;
        }

        public PathBuilder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }


        public PathBuilder setParams(String[] params) {
            this.params = params;
            return this;
        }

        public PathBuilder setTransfer(String[] transfer) {
            this.transfer = transfer;
            return this;
        }

        public PathBuilder setValue(String value) {
            this.value = value;
            return this;
        }


        /**
         * Builds the chain that follows "return ". For value "/main/home", extras 0, transfer
         * {"k","v"} and no params it yields return
         * EasyRouter.build("/main/home").withInt(EasyRouter.KEY_EXTRA,0).withString("k","v");
         */
        public String getMethodContent(boolean hasParams) {
            StringBuilder tv = new StringBuilder();
            tv.append("return ");
            tv.append("EasyRouter.build(\"");
            tv.append(value).append("\")");
            // The fragment extra is added only when a non-empty fragment name was given.
            if (RouterProcessor.isNotEmpty(fragment)) {
                tv.append(".withString(");
                tv.append("EasyRouter.KEY_FRAGMENT,");
                tv.append("\"" + fragment + "\")");
            }
            tv.append(".withInt(");
            tv.append("EasyRouter.KEY_EXTRA,");
            tv.append(extras + ")");
            // The index steps by two; a pair is skipped when either part is empty, and a trailing
            // key without a value is dropped.
            if (transfer != null && transfer.length > 0) {
                int len = transfer.length;
                for (int i = 0; i < len; i = i + 2) {
                    if (RouterProcessor.isNotEmpty(transfer[i])) {
                        if (i + 1 < len && RouterProcessor.isNotEmpty(transfer[i + 1])) {
                            tv.append(".withString(\"");
                            tv.append(transfer[i] + "\",");
                            tv.append("\"");
                            tv.append(transfer[i + 1] + "\")");
                        }
                    }
                }
            }
            // Each non-empty name n becomes .withString("n",n), passing the generated method's
            // parameter of that name as the value.
            if (hasParams) {
                if (params != null) {
                    for (String it : params) {
                        if (RouterProcessor.isNotEmpty(it)) {
                            tv.append(".withString(\"");
                            tv.append(it + "\",");
                            tv.append(it + ")");
                        }
                    }
                }
            }

            tv.append(";\n");
            return tv.toString();
        }

        /**
         * User_Test_Test1 -> userTestTest1
         */
        public String getMethodName() {
            if (RouterProcessor.isNotEmpty(methodName)) {
                return methodName;
            }
            // Used only when no explicit method name was given. Empty segments from doubled
            // underscores are skipped, so "HOME__Page" gives "homePage"; only the first array slot
            // is lower-cased whole, so "_a_b" gives "AB".
            String[] split = filedName.split("_");
            String output = "";
            if (split != null && split.length > 0) {
                for (int i = 0, len = split.length; i < len; i++) {
                    if (RouterProcessor.isNotEmpty(split[i])) {
                        if (i == 0) {
                            output = output + (split[i].toLowerCase());
                        } else {
                            output = output + ("" + split[i].charAt(0)).toUpperCase() + split[i].substring(1).toLowerCase();
                        }

                    }
                }
            }
            return output;
        }

        /**
         * Turns {"id","","name"} into "String id,String name,", and the last character is then
         * removed. At least one non-empty name is required, which generatePathMethod checks
         * through hasParams.
         */
        public String getParamsValue() {
            StringBuilder tv = new StringBuilder();
            for (String it : params) {
                if (RouterProcessor.isNotEmpty(it)) {
                    tv.append("String ");
                    tv.append(it);
                    tv.append(",");
                }
            }
            tv.deleteCharAt(tv.length() - 1);
            return tv.toString();
        }

        /**
         * False for a null array, an empty array, or one whose entries are all null or empty.
         */
        public boolean hasParams() {
            if (params != null && params.length > 0) {
                for (String item : params) {
                    if (RouterProcessor.isNotEmpty(item)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Describes one RouterService field: value is the route string and serviceName is the type the
     * generated getter returns.
     */
    public static class ServiceBuilder {

        private String serviceName;

        private String value;

        private String filedName;

        private String methodName;


        /**
         * The generated body casts the result of EasyRouter.build(value).navigation() to
         * serviceName. A null result is returned as is; otherwise it must be an IEasyProvider, and
         * prepare() is called before it is returned.
         */
        public String getMethodContent() {
            String builder = "";
            builder += String.format("%s t = (%s)EasyRouter.build(\"%s\").navigation();\n", serviceName, serviceName, value);
            builder += "        if (t == null){\n            return t;\n        }\n";
            builder += "        if (!(t instanceof IEasyProvider)){\n            throw new RuntimeException(\"must extend IEasyProvider!!!\");\n        }\n";
            builder += "        t.prepare();\n";
            builder += "        return t;\n";
            return builder;
        }

        /**
         * User_Test_Test1 -> getUserTestTest1Service
         */
        public String getMethodName() {
            if (RouterProcessor.isNotEmpty(methodName)) {
                return methodName;
            }
            // Every non-empty segment is capitalised, then wrapped as get...Service, so
            // "ORDER_detail" gives getOrderDetailService.
            String[] split = filedName.split("_");
            String output = "";
            if (split != null && split.length > 0) {
                for (String it : split) {
                    if (RouterProcessor.isNotEmpty(it)) {
                        output = output + ("" + it.charAt(0)).toUpperCase() + it.substring(1).toLowerCase();
                    }
                }
            }
            output = String.format("get%sService", output);
            return output;
        }

        public ServiceBuilder setFiledName(String filedName) {
            this.filedName = filedName;
            return this;
        }

        public ServiceBuilder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public ServiceBuilder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public ServiceBuilder setValue(String value) {
            this.value = value;
            return this;
        }

    }

}
