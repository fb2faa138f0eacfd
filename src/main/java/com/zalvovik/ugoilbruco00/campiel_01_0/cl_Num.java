package com.zalvovik.ugoilbruco00.campiel_01_0;

class cl_Num 
    // numero complesso: parte reale e parte immaginaria
{
    double Re1, Im1;
    /**
     * A new number is 0 + 0i.
     */
    cl_Num()
    {
        Re1 = 0.0; Im1 = 0.0;
    };
}
