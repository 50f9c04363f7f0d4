/*
 * Splits a rule on || into groups and each group on && into terms. A group is true when all its
 * terms are, and the rule is true when any group is.
 */
package com.nf.util.evaluator;

import com.nf.util.NFDebug;

/**
 * Evaluates rules such as "ecpm>=0.01&&ecpm<1||ecpm==5": comparisons of one named value with
 * numbers, joined by && (binding first) and ||.
 */
public class NFEvaluator {
    /**
     * Two-character operators come first; otherwise ">=" would match ">" and leave "=0.01" to
     * parse.
     */
    private static final String[] OPS = {">=", "<=", "==", "!=", ">", "<"};

    public static boolean GetBooleanResult(String expr, String name, double value) {
        if (expr == null || expr.trim().isEmpty()) return false;
        try {
            for (String any : expr.split("\\|\\|")) {
                boolean all = true;
                for (String term : any.split("&&")) {
                    // Spaces are stripped from each term. Every term is evaluated, so a bad term
                    // throws even after a false one.
                    all &= compare(term.replace(" ", ""), name, value);
                }
                if (all) return true;
            }
        } catch (RuntimeException e) {
            NFDebug.LogE("nf_common_lib", "NFEvaluator " + expr + " " + e.getMessage());
        }
        return false;
    }

    private static boolean compare(String term, String name, double value) {
        for (String op : OPS) {
            int at = term.indexOf(op);
            if (at < 0) continue;
            String left = term.substring(0, at), right = term.substring(at + op.length());
            boolean nameLeft = left.equals(name);
            if (!nameLeft && !right.equals(name)) throw new IllegalArgumentException("unknown name in " + term);
            // The name may stand on either side, so "1>ecpm" tests whether 1 > value.
            double a = nameLeft ? value : Double.parseDouble(left);
            double b = nameLeft ? Double.parseDouble(right) : value;
            switch (op) {
                case ">=": return a >= b;
                case "<=": return a <= b;
                case "==": return a == b;
                case "!=": return a != b;
                case ">": return a > b;
                default: return a < b;
            }
        }
        throw new IllegalArgumentException("no comparison in " + term);
    }
}
