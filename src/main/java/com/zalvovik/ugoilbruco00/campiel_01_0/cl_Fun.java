package com.zalvovik.ugoilbruco00.campiel_01_0;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class cl_Fun 
{
    cl_Expression es;
    cl_Fun()
    {
        es = new cl_Expression();
    };
    /**
     * Keeps E1 itself, so later changes to E1 show in this function; Copy uses es.Copy() instead.
     */
    cl_Fun(cl_Expression E1)
    {
        es = E1;
    };
    cl_Fun Copy()
    {
        cl_Fun Res;
        Res = new cl_Fun();
        Res.es = es.Copy();
        return(Res);
    };

    /**
     * Layout: size of a and its codes, then the number of operations and, for each, Oper, Res,
     * element count and el/ok_el pairs. load_cl_Fun reads the same order, so both must change
     * together. Returns false when a write fails, as the stream may then hold a partial record.
     */
    boolean save_cl_Fun(ObjectOutputStream os)
    // Salva i codici dell'espressione e le operazioni con i loro elementi
    {
        int i, j;
        try
        {
            os.writeInt(es.a.size());
            for(i = 0; i < es.a.size(); i++)
                os.writeInt(es.a.get(i));
            os.writeInt(es.oper.size());
            for(i = 0; i < es.oper.size(); i++)
            {
                os.writeInt(es.oper.get(i).Oper);
                os.writeInt(es.oper.get(i).Res);
                os.writeInt(es.oper.get(i).el.size());
                for(j = 0; j < es.oper.get(i).el.size(); j++)
                {
                    os.writeInt(es.oper.get(i).el.get(j).el);
                    os.writeBoolean(es.oper.get(i).el.get(j).ok_el);
                };
            };
        } catch (IOException e)
        {
            e.printStackTrace();
            return(false);
        };
        return(true);
    };

    // Returns false when a write fails.
    boolean save_cl_Fun_as_Text(BufferedOutputStream os)
    // Scrive l'espressione in forma leggibile, una riga per operazione
    {
        int i, j;
        try
        {
            // Codes -9 4 -3 give the line "Fun a -9 4 -3"; load_cl_Fun reads only the binary form.
            String st; st = "Fun a";
            for(i = 0; i < es.a.size(); i++)
                st = st + " " + String.valueOf(es.a.get(i));
            os.write((st + "\n").getBytes());
            os.write(("Fun op.size " + es.oper.size() + "\n").getBytes());
            for(i = 0; i < es.oper.size(); i++)
            {
                String stOp;
                stOp = "Oper " + es.oper.get(i).Oper + " Res " + es.oper.get(i).Res + " el ";
                for(j = 0; j < es.oper.get(i).el.size(); j++)
                {
                    // t se ok_el è vero, f altrimenti
                    if(es.oper.get(i).el.get(j).ok_el)
                        stOp = stOp + es.oper.get(i).el.get(j).el + "t ";
                    else
                        stOp = stOp + es.oper.get(i).el.get(j).el + "f ";
                };
                os.write((stOp + "\n").getBytes());
            };
        } catch (IOException e)
        {
            e.printStackTrace();
            return(false);
        };
        return(true);
    };

    // Returns false when a read fails.
    boolean load_cl_Fun(ObjectInputStream is)
    // Legge quanto scritto da save_cl_Fun
    {
        int i, j;
        try
        {
            // Entries are appended to es.a and es.oper without clearing them, so load into a fresh
            // cl_Fun; on a read error whatever was read stays.
            int nA; nA = is.readInt();
            for(i = 0; i < nA; i++)
                es.a.add(is.readInt());
            int nOper; nOper = is.readInt();
            for(i = 0; i < nOper; i++)
            {
                OperElem OE;
                OE = new OperElem();
                OE.Oper = is.readInt();
                OE.Res = is.readInt();
                int nEl; nEl = is.readInt();
                for(j = 0; j < nEl; j++)
                {
                    ListElem LE;
                    LE = new ListElem();
                    LE.el = is.readInt();
                    LE.ok_el = is.readBoolean();
                    OE.el.add(LE);
                };
                es.oper.add(OE);
            };
        } catch (IOException e)
        {
            e.printStackTrace();
            return(false);
        };
        return(true);
    };
};
