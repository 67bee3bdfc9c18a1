/*
 * Holds two schedules, one for inventory and one for hardware inventory, plus a flag for virtual
 * hardware inventory, with getters, setters and a toString that prints all three.
 */
package com.ibm.it.rome.slm.admin.bl;

public class DivisionPars
{
	static final String COPYRIGHT = "(C) Copyright Sample Software Ltd 2010. All rights reserved.";

	/**
	 * The fields start as new Schedule objects and false, so the getters return non-null unless a
	 * setter was given null.
	 */
	private Schedule inventorySchedule = new Schedule();
    private Schedule hwInventorySchedule = new Schedule();
    private boolean hwInventoryVirtualDisabled = false;

    public String toString()
    {
		StringBuffer str = new StringBuffer();

		str.append("DivisionPars: inventorySchedule=").append(inventorySchedule.getStart());
		str.append(", ").append(inventorySchedule.getRateType());
		str.append(", ").append(inventorySchedule.getRateValue());

		str.append(", ").append("hwInventorySchedule=").append(hwInventorySchedule.getStart());
		str.append(", ").append(hwInventorySchedule.getRateType());
		str.append(", ").append(hwInventorySchedule.getRateValue());

		str.append(", ").append("hwInvVirtualDisabled=").append(hwInventoryVirtualDisabled);
		return str.toString();

	}

    public void setSchedule(Schedule sched)
    {
        // The given reference is stored as is, so later changes to it show through getSchedule.
        this.inventorySchedule = sched;
    }

    public void setHwSchedule(Schedule sched)
    {
        this.hwInventorySchedule = sched;
    }

    public void setHwInvVirtualDisabled(boolean virt)
    {
        this.hwInventoryVirtualDisabled = virt;
    }

    public Schedule getSchedule()
    {
        return this.inventorySchedule;
	}

    public Schedule getHwSchedule()
    {
        return this.hwInventorySchedule;
	}

	public boolean getHwInvVirtualDisabled()
	{
		return this.hwInventoryVirtualDisabled;
	}

}
