/*
 * An annotation processor that turns classes marked with RouterName into generated router classes.
 * In each round, process finds the marked classes, and findRouterPath and findRouterService read
 * each class's annotated constant fields into builder lists. Those lists feed one RouterCreator
 * per class, whose text is written through the Filer. A class name, route value or field value
 * that is empty stops processing with an exception, while failures when writing are reported
 * through the Messager set in init.
 */
package com.dorvilin.app.lifecycle.apt;

import com.dorvilin.app.lifecycle.annotation.RouterName;
import com.dorvilin.app.lifecycle.annotation.RouterPath;
import com.dorvilin.app.lifecycle.annotation.RouterService;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * 只支持field
 */
public class RouterProcessor extends AbstractProcessor {

    /**
     * Set in init, which the processing environment calls before process.
     */
    Messager mMessager;

    /**
     * Only fields are inspected; each RouterPath field must hold a compile-time constant, because
     * getConstantValue is null otherwise and that raises an exception.
     */
    private List<RouterCreator.PathBuilder> findRouterPath(Element element, RoundEnvironment roundEnv) {
        List<RouterCreator.PathBuilder> builders = new ArrayList<>();
        List<? extends Element> elements = element.getEnclosedElements();
        for (Element item : elements) {
            if (!item.getKind().isField()) {
                continue;
            }
            VariableElement variableElement = (VariableElement) item;
            RouterPath routerPath = variableElement.getAnnotation(RouterPath.class);
            if (routerPath == null) {
                continue;
            }
            // An empty string constant is rejected the same way as a missing one.
            if (variableElement.getConstantValue() == null || "".equals(variableElement.getConstantValue().toString())) {
                throw new RuntimeException(variableElement.getSimpleName() + " filed value is null !!! \u6d93\u5d85\u5391\u7481\u9550\u8d1fnull");
            }
            // Annotation attributes are copied as they are; the field's simple name is kept so a
            // method name can be derived when methodName is empty.
            RouterCreator.PathBuilder builder = new RouterCreator.PathBuilder()
                    .setValue(variableElement.getConstantValue().toString())
                    .setFragment(routerPath.fragment())
                    .setTransfer(routerPath.transfer())
                    .setExtras(routerPath.extras())
                    .setMethodName(routerPath.methodName())
                    .setParams(routerPath.params())
                    .setFiledName(variableElement.getSimpleName().toString());
            builders.add(builder);
        }
        return builders;
    }


    /**
     * Mirrors findRouterPath for RouterService fields; a field carrying both annotations appears
     * in both lists.
     */
    private List<RouterCreator.ServiceBuilder> findRouterService(Element element, RoundEnvironment roundEnv) {
        List<RouterCreator.ServiceBuilder> builders = new ArrayList<>();
        List<? extends Element> elements = element.getEnclosedElements();
        for (Element item : elements) {
            if (!item.getKind().isField()) {
                continue;
            }
            VariableElement variableElement = (VariableElement) item;
            RouterService routerService = variableElement.getAnnotation(RouterService.class);
            if (routerService == null) {
                continue;
            }
            if (variableElement.getConstantValue() == null || "".equals(variableElement.getConstantValue().toString())) {
                throw new RuntimeException(variableElement.getSimpleName() + " filed value is null !!! \u6d93\u5d85\u5391\u7481\u9550\u8d1fnull");
            }
            RouterCreator.ServiceBuilder builder = new RouterCreator.ServiceBuilder()
                    .setValue(variableElement.getConstantValue().toString())
                    .setFiledName(variableElement.getSimpleName().toString())
                    .setServiceName(routerService.serviceName())
                    .setMethodName(routerService.methodName());
            builders.add(builder);
        }
        return builders;
    }


    /**
     * Null and "" count as empty; a string of blanks does not.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && !"".equals(str);
    }

    /**
     * All three annotations are claimed, although process looks up only RouterName and reads the
     * other two from the fields of those classes.
     */
    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> annotations = new LinkedHashSet<String>();
        annotations.add(RouterPath.class.getCanonicalName());
        annotations.add(RouterService.class.getCanonicalName());
        annotations.add(RouterName.class.getCanonicalName());
        return annotations;
    }


    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.RELEASE_8;
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        mMessager = processingEnv.getMessager();
    }

    /**
     * Returns true, so the claimed annotations are not offered to other processors.
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // Built fresh in each round; the key is the class's qualified name and the value is its
        // creator.
        Map<String, RouterCreator> creatorMap = new HashMap<>();
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(RouterName.class);
        for (Element element : elements) {
            // 只允许class使用自动所引
            if (!element.getKind().isClass()) {
                throw new RuntimeException("Annotation RouterName can only be used in class.");
            }
            TypeElement classElement = (TypeElement) element;
            RouterName routerName = element.getAnnotation(RouterName.class);
            String value = routerName.value();
            if (!isNotEmpty(value)) {
                throw new RuntimeException(classElement.getSimpleName() + " value is null !!! \u6d93\u5d85\u5391\u7481\u9550\u8d1fnull");
            }
            // Keying by qualified name means each class is scanned once, even if the element set
            // yields it again.
            String key = classElement.getQualifiedName().toString();
            if (!creatorMap.containsKey(key)) {
                List<RouterCreator.PathBuilder> pathBuilders = findRouterPath(element, roundEnv);
                List<RouterCreator.ServiceBuilder> serviceBuilders = findRouterService(element, roundEnv);
                // 生成RouterCreator对象，通过 RouterCreator 可以获取 生成类 所需要的参数
                creatorMap.put(key, new RouterCreator(value, pathBuilders, serviceBuilders));
            }
        }

        // 生成路由表
        for (Map.Entry<String, RouterCreator> entry : creatorMap.entrySet()) {
            RouterCreator creator = entry.getValue();
            try {
                // Failures here, such as two classes sharing a RouterName value and so the same
                // file name, are reported as compile errors.
                JavaFileObject sourceFile = processingEnv.getFiler()
                        .createSourceFile(creator.getProxyClassFullName());
                Writer writer = sourceFile.openWriter();
                // generateJavaCode builds the whole source in memory before any of it is written.
                writer.write(creator.generateJavaCode());
                writer.flush();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
                mMessager.printMessage(Diagnostic.Kind.ERROR,
                        "Failed to generate " + creator.getProxyClassFullName() + ": " + e);
            }
        }

        return true;
    }

}
