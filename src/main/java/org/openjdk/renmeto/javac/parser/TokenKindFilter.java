/*
 * Filters token kinds by passing each one to a static JavacParser predicate and returning its
 * answer unchanged.
 */
package org.openjdk.renmeto.javac.parser;

import org.openjdk.renmeto.javac.util.Filter;

public final class TokenKindFilter implements Filter<Tokens.TokenKind>{
        public TokenKindFilter(){}

        /**
         * The int argument is ignored.
         */
        public TokenKindFilter(int i){}

        @Override
        public final boolean accepts(Tokens.TokenKind tk){
            return JavacParser.$r8$lambda$JnPavwAsdobxFhO0MEg5uoFyFew(tk);
        }
    }
