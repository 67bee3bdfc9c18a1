package com.ibm.license.mgmt.admin.dal;


/**
 * The rows of the software inventory algorithms (adm.sw_inv_algorithm) as they apply to their
 * targets (adm.algorithm_relationship, with the enablement in adm.base_property).
 */
public class SWInvAlgorithmDAO {

    /** The enablement of an algorithm for a target: the id of its property, the names and the value (1 enabled). */
    public static class SWAlgorithmEnablement {

        private final long oid;
        private final String target_name;
        private final String algorithm_name;
        /**
         * Kept as the stored short rather than a boolean, so any value of the column passes
         * through unchanged.
         */
        private final short enabled;

        /**
         * All fields are final and set only here, so an enablement cannot change once built; a new
         * value needs a new instance.
         */
        public SWAlgorithmEnablement(long oid, String target_name, String algorithm_name, short enabled) {
            this.oid = oid;
            this.target_name = target_name;
            this.algorithm_name = algorithm_name;
            this.enabled = enabled;
        }

        public long getOid() {
            return oid;
        }

        public String getTarget_name() {
            return target_name;
        }

        public String getAlgorithm_name() {
            return algorithm_name;
        }

        public short getEnabled() {
            return enabled;
        }
    }
}
