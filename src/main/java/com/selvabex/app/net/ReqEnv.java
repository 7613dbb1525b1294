/*
 * Wraps a ReqBody in a SOAP envelope and turns it into XML text. The root name carries the soapenv
 * prefix directly, and the namespace list declares that prefix for Header and Body.
 */
package com.selvabex.app.net;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;

@Root(name = "soapenv:Envelope")
@NamespaceList({
        @Namespace(reference = "http://schemas.xmlsoap.org/soap/encoding/", prefix = "encodingStyle"),
        @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv")
})
public class ReqEnv {
    // AnnotationStrategy lets Simple honour @Convert annotations. Both objects are static and
    // shared by every envelope.
    private static Strategy strategy = new AnnotationStrategy();
    private static Serializer serializer = new Persister(strategy);

    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/")
    @Element(name = "Header", required = false)
    public String aHeader;
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/")
    @Element(name = "Body", required = false)
    public ReqBody body;

    @Override
    public String toString() {
        // On any serialization error, the stack trace is printed and the fixed text below is
        // returned instead of XML.
        OutputStream out = new ByteArrayOutputStream();
        try {
            serializer.write(this, out);
            String result = out.toString();
            out.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "ReqEnv : Exception";
    }
}
