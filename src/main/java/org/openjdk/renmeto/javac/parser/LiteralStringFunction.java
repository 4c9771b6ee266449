/*
 * Turns a literal expression into its String value for code that expects a Function over
 * expressions.
 */
package org.openjdk.renmeto.javac.parser;

import java.util.function.Function;

import org.openjdk.renmeto.javac.tree.JCTree;

public final class LiteralStringFunction implements Function<JCTree.JCExpression,String>{
        public LiteralStringFunction(){}

        /**
         * The int argument is ignored.
         */
        public LiteralStringFunction(int i){}

        @Override
        public final String apply(JCTree.JCExpression jt){
            // A non-literal input, or a literal whose value is not a String, throws
            // ClassCastException.
            return (String)((JCTree.JCLiteral)jt).getValue();
        }
    }
